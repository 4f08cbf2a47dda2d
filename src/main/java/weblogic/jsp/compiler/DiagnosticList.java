package weblogic.jsp.compiler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import weblogic.jsp.compiler.Diagnostic.Severity;

/**
 *  A list of diagnostics pertaining to a particular ELanguage and ILineInfo.
 *  <p>
 *  The main concern with this class is efficiency rather than simplicity.
 *  @see Diagnostic
 */
public final class DiagnosticList {

    /**
     * Used both to end each printed line and to test whether a source line's text already ends
     * with a terminator.
     */
    private static final String NL = System.getProperty("line.separator");

    //
    // CTOR VARIABLES
    //
    private final ILanguage _language;

    //
    // INSTANCE VARIABLES
    //
    private DiagnosticResourceCache _resourceCache;
    private ILineInfo _lineInfo;

    /**
     *  Diagnostics reported directly on this list; created lazily.
     */
    private List<Diagnostic> _diagnostics;

    /**
     *  All nested diagnostic lists.
     */
    private List<DiagnosticList> _nestedLists;

    /**
     *  Prevents entries from being added to this list.
     */
    private boolean _readOnly;

    /**
     *  Creates a new DiagnosticList for the given language and line
     *  information.
     *
     *  @param l the language
     *  @param lineInfo the line information; must not be null
     */
    public DiagnosticList(final ILanguage l, final ILineInfo lineInfo) {
        // Checked eagerly because add() computes the line and column from the line info for every
        // diagnostic with a position. Only this public constructor enforces it.
        if (lineInfo == null)
            throw new IllegalArgumentException("lineInfo cannot be null");

        _language = l;
        _lineInfo = lineInfo;
    }

    // This constructor is private because it supports the construction of
    // nested diagnostic lists; clients should use the ILineInfo constructor
    private DiagnosticList(final ILanguage l, int initialSize) {
        _language = l;
        // Nested lists start with no line info, so only diagnostics with a starting offset of -1,
        // or prebuilt Diagnostic objects, can be added to them without a line lookup.
        _diagnostics = new ArrayList<Diagnostic>(initialSize);
        _lineInfo = null;
    } 

    /**
     * Creates a copy of the given list using the same line info.
     */
    public DiagnosticList(DiagnosticList that) {
        // The full range [0, Integer.MAX_VALUE) with zero delta and the same line info takes the
        // shallow-copy path. The Diagnostic objects are shared with the source list, not rebuilt.
        this(that, 0, Integer.MAX_VALUE, 0, that._lineInfo);
        assert _lineInfo != null;
    } 

    /**
     * Creates a copy instance with a different ILineInfo and an offset.
     * 
     * Note: all nested diagnostic lists are also copied.
     */
    public DiagnosticList(final DiagnosticList that,
      final int startingOffset, final int endingOffset,
      final int delta, final ILineInfo lineInfo) {

        assert lineInfo != null;
        // The first kept offset must still be non-negative after shifting.
        assert startingOffset + delta >= 0; // ensure 0 or more

        _language = that._language;
        // The resource cache is shared, so the copy never reloads the language's resources if the
        // source already has them.
        _resourceCache = that._resourceCache;

        // We need to copy when a delta or different line info is provided,
        // which indicates the information points to a different 'view'.
        final boolean mustCopy = (delta != 0 || lineInfo != that._lineInfo);
        _lineInfo = lineInfo;

        // first, deep copy the list
        if (that._diagnostics == null) {
            _diagnostics = null;
        } else if (!mustCopy && delta == 0
                    && startingOffset == 0
                    && endingOffset == Integer.MAX_VALUE) {
            // shallow copy when no 'view' changes need to be made.
            _diagnostics = new ArrayList<Diagnostic>(that._diagnostics);
        } else {
            // Only diagnostics whose source starting offset lies in [startingOffset, endingOffset)
            // are kept. The range is tested before delta is applied. For example, with range
            // 10..20 and delta 5, a diagnostic at 12 is kept as 17, and one at 20 is dropped.
            _diagnostics = new ArrayList<Diagnostic>();
            for (final Diagnostic diag: that._diagnostics) {
                if (diag.getStartingOffset() >= startingOffset
                    && diag.getStartingOffset() < endingOffset) {
                    if (!mustCopy) {
                        // no deep copy is necessary, just attach the diag
                        _diagnostics.add(diag);
                    } else {
                        // Line and column are recomputed against the new line info at the shifted
                        // offset. Message, id and severity carry over unchanged, and the ending
                        // offset is shifted by the same delta.
                        _diagnostics.add(new Diagnostic(
                                    diag.getMessage(),
                                    diag.getId(),
                                    diag.getSeverity(),
                                    diag.getStartingOffset() + delta,
                                    diag.getEndingOffset() + delta,
                                    _lineInfo.getLine(diag.getStartingOffset() +
                                                      delta),
                                    _lineInfo.getColumn(
                                        diag.getStartingOffset() + delta)));
                    }
                }
            }
        }

        // last, deep copy all the nested diagnostic lists
        if (that._nestedLists == null) {
            _nestedLists = null;
        } else if (!mustCopy) {
            // just a shallow copy of the nested diagnostic lists will suffice
            _nestedLists = new ArrayList<DiagnosticList>(that._nestedLists);
        } else {
            // In the shallow branch the nested DiagnosticList objects themselves are shared with
            // the source. Here each one is rebuilt recursively with the same range, delta and line
            // info, so nested copies get the caller's line info rather than their own.
            _nestedLists = new ArrayList<DiagnosticList>(
                            that._nestedLists.size());
            for (final DiagnosticList nestedList: that._nestedLists) {
                final DiagnosticList nestedListCopy = new DiagnosticList(
                    nestedList, startingOffset, endingOffset, delta, lineInfo);
                _nestedLists.add(nestedListCopy);
            }
        }
    } 
    
    /**
     * Merges two 'read-only' diagnostic lists. The diagnostics and the nested
     * diagnostic lists of both are combined; the result is read-only.
     */
    public DiagnosticList(final DiagnosticList one, final DiagnosticList two) {
        // These checks run even with assertions disabled. The message names which argument failed.
        if (!one.isReadOnly()) 
            throw new IllegalStateException("1");

        if (!two.isReadOnly()) 
            throw new IllegalStateException("2");
          
        assert one.isReadOnly();
        assert two.isReadOnly();
        assert one._language == two._language;
        // Both inputs must share a language, and their resource caches must match when both are
        // set, because only the first one's is kept.
        assert one._resourceCache == null || two._resourceCache == null || 
               one._resourceCache == two._resourceCache;

        _language = one._language;
        _resourceCache = one._resourceCache;

        // The first list's line info is taken. Since the inputs are read-only, it is already null
        // outside command line mode.
        _lineInfo = one._lineInfo;

        // Diagnostics of the first list come before those of the second, and duplicates are kept.
        // Retrieval sorts them anyway.
        _diagnostics = new ArrayList<Diagnostic>();
        if (one._diagnostics != null) _diagnostics.addAll(one._diagnostics);
        if (two._diagnostics != null) _diagnostics.addAll(two._diagnostics);

        if (one._nestedLists != null || two._nestedLists != null) {
            _nestedLists = new ArrayList<DiagnosticList>();
            if (one._nestedLists != null) _nestedLists.addAll(one._nestedLists);
            if (two._nestedLists != null) _nestedLists.addAll(two._nestedLists);
        }

        // The nested lists are shared with the inputs, not copied, and were already read-only
        // through them.
        setReadOnly();
    }

    /**
     * Returns the corresponding language.
     */
    public ILanguage getLanguage() {
        return _language;
    } 

    /**
     *  Adds an error diagnostic to the list.
     */
    public synchronized void add(final int startingOffset, final int endingOffset,
      final String message) {
        // Without a severity, a diagnostic is an error.
        add(startingOffset, endingOffset, message, Severity.ERROR);
    } 

    /**
     * Adds a diagnostic to the list.
     *
     * @param severity the severity.
     */
    public synchronized void add(final int startingOffset, final int endingOffset,
      final String message, final Severity severity) {
        // A starting offset of -1 denotes a diagnostic without a position;
        // no line or column is computed for it.
        add(new Diagnostic(message, null, severity,
                           startingOffset,
                           endingOffset,
                           (startingOffset == -1) ? -1 : 
                               _lineInfo.getLine(startingOffset),
                           (startingOffset == -1) ? -1 : 
                               _lineInfo.getColumn(startingOffset)));
    } 

    /**
     * Adds a diagnostic message to the list.
     */
    public synchronized void add(final int startingOffset, final int endingOffset,
      final String messageId, final Object[] messageArgs) {

        add(startingOffset, endingOffset, messageId, messageArgs,
            Diagnostic.Severity.ERROR);
    } 

    /**
     * Localized diagnostic added with specified severity.
     */
    public synchronized void add(final int startingOffset, final int endingOffset,
      final String messageId, final Object[] messageArgs,
      final Severity severity) {
        add(startingOffset, endingOffset, messageId, messageArgs,
            severity, null);
    } 

    /**
     * Localized diagnostic added with specified severity and runtime resource
     * bundle in the event that the associated ILanguage class does not
     * provide suitable diagnostic resources.
     */
    public synchronized void add(final int startingOffset, final int endingOffset,
      final String messageId, final Object[] messageArgs, final Severity severity,
      final ResourceBundle resourceOverride) {

        // The language's resources are cached on first use; an override
        // bundle is wrapped in a fresh cache each time.
        final String message;
        if (resourceOverride == null) {
            if (_resourceCache == null) {
                // The cache may already have been inherited from a copied or merged list;
                // otherwise it is fetched once and kept.
                _resourceCache = _language.getDiagnosticResources();
            } 

            message = _resourceCache.localize(messageId, messageArgs);
        } else {
             // The override bundle is the only source here, with no fallback to the language's
             // resources, and its cache is rebuilt on every call.
             message = (new DiagnosticResourceCache(resourceOverride, null))
                    .localize(messageId, messageArgs); 
        }

        // See the start/end offset comments above
        add(new Diagnostic(message, messageId, severity,
                           startingOffset,
                           endingOffset,
                           (startingOffset == -1) ? -1 :
                               _lineInfo.getLine(startingOffset),
                           (startingOffset == -1) ? -1 :
                               _lineInfo.getColumn(startingOffset)));
    } 

    /**
     * Adds a diagnostic to the list.
     */
    public synchronized void add(final Diagnostic diagnostic) {

        // A read-only list rejects diagnostics with IllegalArgumentException, whereas adding a
        // nested list throws IllegalStateException.
        if (_readOnly) throw new IllegalArgumentException(
                                "diagnostic list is already in read-only state");
        // An ending offset of -1 means no end and skips the order check. Equal offsets, an empty
        // span, are accepted.
        if (diagnostic.getEndingOffset() != -1
                && diagnostic.getEndingOffset() <
                    diagnostic.getStartingOffset()) {

            throw new IllegalArgumentException(
                "ending offset " + diagnostic.getEndingOffset() +
                " less than starting offset " + diagnostic.getStartingOffset());
        }

        // these are checked even without assertions enabled since they
        // indicate a serious problem
        if (diagnostic.getStartingOffset() < -1) {
            throw new IllegalArgumentException(
                    "negative starting offset " + diagnostic.getStartingOffset());
        }
        // A starting line of -1 is the marker for a diagnostic without a position.
        if (diagnostic.getStartingLine() < -1) {
            throw new IllegalArgumentException(
                    "negative starting line " + diagnostic.getStartingLine());
        }

        // Created on first use so lists that never receive diagnostics stay without a backing
        // list.
        if (_diagnostics == null) {
            _diagnostics = new ArrayList<Diagnostic>();
        }

        _diagnostics.add(diagnostic);
    } 

    /**
     * Adds a nested diagnostic list.
     */
    public synchronized void add(final DiagnosticList diagnosticList) {
        if (null == diagnosticList) {
            throw new IllegalStateException(
                "attempt to add 'null' as a nested diagnostic list");
        }

        if (_readOnly) {
            throw new IllegalStateException(
                "attempt to add nested diagnostic list to a read only parent list");
        }

        if (_nestedLists == null) {
            _nestedLists = new ArrayList<DiagnosticList>();
        }

        _nestedLists.add(diagnosticList);
    } 

    /**
     * Sets this list and all nested lists to read only.
     */
    public synchronized void setReadOnly() {
        // Once dropped, the line info is gone for good, so the ending line/column, line text and
        // pointer methods only work on read-only lists in command line mode. Printing depends on
        // them, hence it is marked command line only.
        if (!_language.getJavelin().isCommandline()) {
            // this is a memory hog
            _lineInfo = null;
        }

        if (this._nestedLists != null) {
            for (final DiagnosticList dlist : this._nestedLists) {
                // Lists already read-only are skipped. The recursive call reaches deeper levels of
                // the rest.
                if (!dlist.isReadOnly()) {
                    dlist.setReadOnly();
                }
            }
        }

        _readOnly = true;
    } 

    /**
     * This does not restore line info dropped by setReadOnly.
     */
    public synchronized void setReadOnlyFalse() {
        if (this._nestedLists != null) {
            for (final DiagnosticList dlist : this._nestedLists) {
                if (dlist.isReadOnly()) {
                    dlist.setReadOnlyFalse();
                }
            }
        }

        _readOnly = false;
    } 

    /**
     * Returns true if set to 'read only' state.
     */
    public synchronized boolean isReadOnly() {
        return _readOnly;
    } 

    /**
     * Gets all diagnostics of the specified severity.
     */
    public List<Diagnostic> get(final Severity severity) {
        return get(false, severity);
    } 

    /**
     * Gets all diagnostics.
     *
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public List<Diagnostic> get(final boolean includeNestedLanguageDiagnostics) {
        return get(includeNestedLanguageDiagnostics, Severity.INFO);
    } 

    /**
     * Gets all diagnostics of a specific severity.
     *
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public List<Diagnostic> get(final boolean includeNestedLanguageDiagnostics,
      final Severity severity) {

        // The list's own diagnostics are collected before those of nested lists. The sort then
        // applies Diagnostic's natural ordering, and as a stable sort it keeps collection order
        // among equal elements.
        final List<Diagnostic> result = get(includeNestedLanguageDiagnostics, severity, null,
                                            new ArrayList());
        Collections.sort(result);
        return result;
    } 

    /**
     * Gets all diagnostics with respect to a filter.
     *
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public List<Diagnostic> get(final boolean includeNestedLanguageDiagnostics,
      final Filter filter) {

        final List<Diagnostic> result = get(includeNestedLanguageDiagnostics,
                                            Severity.INFO, filter, new ArrayList());
        Collections.sort(result);
        return result;
    } 

    /**
     * Prints all diagnostics on System.out.
     * <p>
     * NOTE: commandline mode only
     */
    public void print(final String fileName) {
        print(true, fileName, new PrintWriter(System.out), true, Severity.INFO);
    }

    /**
     * Prints all diagnostics to given writer.
     * <p>
     * NOTE: commandline mode only
     */
    public void print(final String fileName, final PrintWriter writer,
        final boolean showText, final Severity severity) {
        print(true, fileName, writer, showText, severity);
    } 

    /**
     * Prints diagnostics with respect to a specific diagnostic severity.
     * <p>
     * NOTE: commandline mode only
     *
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public void print(final boolean includeNestedLanguageDiagnostics,
            final String fileName, final PrintWriter writer,
            final boolean showText, final Severity severity) {

         _print(fileName, writer, showText,
                get(includeNestedLanguageDiagnostics, severity));
    } 

    /**
     * Prints diagnostics with respect to a filter.
     * <p>
     * NOTE: commandline mode only
     * 
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public void print(final boolean includeNestedLanguageDiagnostics,
            final String fileName, final PrintWriter writer,
            final boolean showText, final Filter filter) {

         _print(fileName, writer, showText,
                get(includeNestedLanguageDiagnostics, filter));
    } 

    // The output of this list of errors follows javac.
    private void _print(final String fileName, final PrintWriter writer,
                        final boolean showText,
                        final List<Diagnostic> diagnostics) {

        // Printing needs a read-only list. With the line info that requires, that only holds in
        // command line mode.
        assert _readOnly;

        // Returning here also skips the flush, which is harmless since nothing was written.
        if (diagnostics.size() == 0) return;

        // The '#' pattern stops MessageFormat from inserting grouping separators, so line 1234
        // prints as 1234, not 1,234.
        String lineTemplate = "{0}:{1,number,#}:{2,number,#}: ";
        String noLineTemplate  = "{0}: ";
        // As with javac, errors carry no label, only warnings and notes do.
        String error  = "";
        String warning  = "warning: ";
        String info  = "note: ";

        for (final Diagnostic diagnostic: diagnostics) {
            final int line = diagnostic.getStartingLine();
            if (line == -1) {
                final String s = MessageFormat.format(noLineTemplate,
                        fileName);
                writer.write(s);
            } else {
                // Stored line and column are 0-based. A diagnostic at line 0, column 4 prints as
                // "name:1:5: ".
                final
                String s = MessageFormat.format(lineTemplate,
                        fileName, // file name
                        new Integer(line + 1), // one based line number
                        new Integer(diagnostic.getStartingColumn() + 1));    // one based col num
                writer.write(s);
            }

            final Severity severity = diagnostic.getSeverity();
            switch (severity) {
                case ERROR:
                case IDE_ERROR :
                    // NOP
                    writer.write(error);
                    break;

                case WARNING :
                    writer.write(warning);
                    break;

                case INFO :
                    writer.write(info);
                    break;

                default :
                    // With assertions disabled, an unknown severity just prints without a label.
                    assert(false): "unexpected severity: " + severity;
            }

            writer.write(diagnostic.getMessage());
            writer.write(NL);
            // Source text and pointers are only shown for diagnostics with a position.
            if (showText && line != -1) {
                final String startingLineText = getStartingLineText(diagnostic);
                writer.write(startingLineText);

                // if we have a line without a newline then we need
                // to add it ourselves
                if (!startingLineText.endsWith(NL)) 
                    writer.write(NL);
                writer.write(getStartingLinePointer(diagnostic) + NL);

                final String endingLineText = getEndingLineText(diagnostic);
                // Null here means the span stays on one line, so there is no second line to show.
                if (endingLineText != null) {
                    writer.write(endingLineText);
                    if (!endingLineText.endsWith(NL)) 
                        writer.write(NL);
                    writer.write(getEndingLinePointer(diagnostic) + NL);
                }
            }
        }
        writer.flush();
    } 

    /**
     * Returns 'true' if list contains diagnostics of the given severity.
     */
    public boolean hasSeverity(final Severity severity) {
        return hasSeverity(false, severity);
    } 

    /**
     * Returns 'true' if list contains diagnostics of the given severity.
     *
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public boolean hasSeverity(final boolean includeNestedLanguageDiagnostics,
            final Severity severity) {
        // The full sorted list is built just to test for emptiness.
        return get(includeNestedLanguageDiagnostics, severity).size() > 0;
    } 

    /**
     * Returns 'true' if list contains diagnostics with respect to the
     * given filter.
     *
     * @param includeNestedLanguageDiagnostics whether or not to include nested language diagnostics.
     */
    public boolean hasSeverity(final boolean includeNestedLanguageDiagnostics,
            final Filter filter) {

        return get(includeNestedLanguageDiagnostics, filter).size() > 0;
    } 

    /**
     * Returns a copy of the current list of nested diagnostic lists.
     */
    public List<DiagnosticList> getNestedDiagnosticLists() {
        // Callers get a copy, or an immutable empty list when none were added, so they cannot
        // alter this list's nesting.
        return _nestedLists == null ? Collections.<DiagnosticList>emptyList()
            : new ArrayList<DiagnosticList>(_nestedLists);
    } 

    /**
     * Returns the corresponding line info.
     */
    public ILineInfo getLineInfo() {
        return _lineInfo;
    } 

    /**
     * Returns a string representation; note, for server use only!
     */
    public String toString() {
        // must put in commandline mode
        assert _readOnly;
        // Shows source text for positioned diagnostics, which needs line info and therefore
        // command line mode.
        final StringWriter writer = new StringWriter();
        print(true, "unknown", new PrintWriter(writer), true, Severity.INFO);
        return writer.toString();
    } 

    /**
     * Returns the 0-based starting line number of the given diagnostic,
     * or -1 if the diagnostic has been reported globally.
     */
    public int getStartingLine(final Diagnostic diagnostic) {

        // This is a 0 based line number.
        return diagnostic.getStartingLine();
    }

    /**
     * Returns the 0-based starting column number of the given diagnostic,
     * or -1 if the diagnostic has been reported globally.
     */
    public int getStartingColumn(final Diagnostic diagnostic) {

        // This is a 0 based column number.
        return diagnostic.getStartingColumn();
    }

    /**
     * Returns the 0-based ending line number of the given diagnostic,
     * or -1 iff the diagnostic has been reported globally.
     */
    public int getEndingLine(final Diagnostic diagnostic) {

        // The ending offset acts as exclusive. If it falls exactly at the start of a line, the
        // span ends on the previous one. If line 3 starts at offset 40, ending offset 40 gives
        // line 2 and 41 gives line 3. Line 0 has no previous line and is returned as is.
        final int endingOffset = diagnostic.getEndingOffset();
        if (endingOffset == -1) return -1;

        final int endingLine = _lineInfo.getLine(endingOffset);
        final int maybe = endingOffset - this._lineInfo.getStartingOffset(endingLine);
        if (maybe > 0 || endingLine == 0) {
            return endingLine;
        } else {
            // endingLine is 0 based so endingLine - 1 gives the previous
            return endingLine - 1;
        }
    }

    /**
     * Returns the 0-based ending column number of the given diagnostic,
     * or -1 iff the diagnostic has been reported globally.
     */
    public int getEndingColumn(final Diagnostic diagnostic) {
        // Same boundary rule as getEndingLine. Ending offset 40 at the start of line 3 yields the
        // length of line 2 as the column, and 43 yields 3.
        final int endingOffset = diagnostic.getEndingOffset();
        if (endingOffset == -1) return -1;

        final int endingLine = _lineInfo.getLine(endingOffset);
        final int maybe = endingOffset -
            this._lineInfo.getStartingOffset(endingLine);
        if (maybe > 0 || endingLine == 0) {
            return maybe;
        } else {
            return _lineInfo.getLength(endingLine - 1);
        }
    } 

    /**
     * Returns the text of the starting line associated with the given
     * diagnostic. If the line is the last line, then the text will probably
     * end without any sort of terminator; however, a terminator will be
     * present if the diagnostic spans multiple lines.
     */
    public String getStartingLineText(final Diagnostic diagnostic) {
        final int startingLine = getStartingLine(diagnostic);
        if (startingLine == -1)
            return null;
        return _lineInfo.getText(startingLine);
    } 

    /**
     * Returns the text of the ending line associated with the given
     * diagnostic, or null iff the considered diagnostic has been
     * reported globally OR the diagnostic only spans a single line.
     */
    public String getEndingLineText(final Diagnostic diagnostic) {
        final int startingLine = getStartingLine(diagnostic);
        if (startingLine == -1)
            return null;

        final int endingLine = getEndingLine(diagnostic);

        if (endingLine == startingLine)
            return null;

        return getLineInfo().getText(endingLine);
    } 

    /**
     * Returns the pointer associated with the starting line text
     * associated with the given diagnostic, or null if the diagnostic
     * has been reported globally. The pointer is indented with spaces up
     * to the starting column, marked with '^', and continued with '-';
     * a span ending on the same line is closed with a second '^'.
     */
    public String getStartingLinePointer(final Diagnostic diagnostic) {
        // getEndingLine() and getEndingColumn() are implemented by
        // DiagnosticList rather than by the diagnostic itself, so they
        // are used here to decide whether the span covers multiple lines.
        final int startingLine = getStartingLine(diagnostic);
        if (startingLine == -1)
            return null;

        final StringBuilder buf = new StringBuilder();

        // We are referencing something on the starting line
        final int endingLine = getEndingLine(diagnostic);

        // Pragmatically, we have a tabstop of 8.
        // AND getStartingColumn is a 0 based column number.
        final int startingColumn = diagnostic.getStartingColumn();

        final
        String text = getStartingLineText(diagnostic);

        // Each tab before the column is widened to 8 characters so the marker lines up under
        // tab-indented text.
        final int tabstop = 8;
        for (int i = 0; i < startingColumn; i++) {
            // A starting column past the end of the line text cannot be drawn.
            if (i > text.length() - 1)
                throw new IllegalStateException();

            final char c = text.charAt(i);
            if (c == '\t') {
                for (int j = 0; j < tabstop; j++) {
                    buf.append(' ');
                }
            } else {
                buf.append(' ');
            }
        }

        buf.append('^');

        if (startingLine == endingLine) {
            //  Pointer spans a single line,
            //  single column spans are expressed as '^'
            //  multiple column spans are expressed as '-' with an ending '^'.
            int stoppingColumn = getEndingColumn(diagnostic);
            // The stopping column is exclusive. When the character two before it is a carriage
            // return, the span ends in a CR LF pair and is shortened by one.
            if (stoppingColumn > 1
                && text.charAt(stoppingColumn - 2) == '\r') {
                stoppingColumn--;
            }

            // Start with the first character after the starting column.
            for (int i = startingColumn + 1;
                i < stoppingColumn - 1; i++) {

                final char c = text.charAt(i);
                if (c == '\t') {
                    for (int j = 0; j < tabstop; j++) {
                        buf.append('-');
                    }
                } else {
                    buf.append('-');
                }
            }

            // A closing '^' is only added for spans at least two columns wide. With start 4, stop
            // 5, only a single '^' is drawn. With start 4, stop 8, the marker is "^--^" after four
            // spaces.
            if (stoppingColumn - startingColumn > 1)
                buf.append('^');
        } else {
            //  Pointer spans multiple lines,
            //  single column spans are expressed as '^'
            //  multiple column spans are expressed as '-' up to the stopping column

            // the carriage return / new line characters are not included
            // in horizontal pointer spans

            int stoppingColumn = getLineInfo().getLength(startingLine);
            // Line terminators are trimmed so dashes run only to the last visible character. No
            // closing '^' is drawn here; the end is marked on the ending line.
            while (stoppingColumn > 0
                && (text.charAt(stoppingColumn - 1) == '\r'
                    || text.charAt(stoppingColumn - 1) == '\n')) {
                stoppingColumn--;
            }

            // Start with the first character after the starting column.
            for (int i = startingColumn + 1;
                i < stoppingColumn; i++) {

                final char c = text.charAt(i);
                if (c == '\t') {
                    for (int j = 0; j < tabstop; j++) {
                        buf.append('-');
                    }
                } else {
                    buf.append('-');
                }
            }

        }

        return buf.toString();
    } 

    /**
     * Marks the last line of a multi-line span with dashes from column 0 up to the character
     * before the stopping column, then '^'. Without tabs, stopping column 5 gives "----^". Returns
     * null for unpositioned or single-line diagnostics.
     */
    public String getEndingLinePointer(final Diagnostic diagnostic) {
        // getEndingLine() and getEndingColumn() are implemented by
        // DiagnosticList rather than by the diagnostic itself
        final int startingLine = getStartingLine(diagnostic);
        if (startingLine == -1)
            return null;

        final int endingLine = getEndingLine(diagnostic);

        if (startingLine == endingLine)
            return null;

        final
        String text = getEndingLineText(diagnostic);
        final StringBuilder buf = new StringBuilder();

        int tabstop = 8;
        int stoppingColumn = getEndingColumn(diagnostic);

        // Same carriage-return adjustment as for a single-line span.
        if (stoppingColumn > 1
                && text.charAt(stoppingColumn - 2) == '\r') {
            stoppingColumn--;
        }

        for (int i = 0; i < stoppingColumn - 1; i++) {
            final char c = text.charAt(i);
            if (c == '\t') {
                for (int j = 0; j < tabstop; j++) {
                    buf.append('-');
                }
            } else {
                buf.append('-');
            }

            tabstop--;
            if (tabstop == 0) {
                tabstop = 8;
            }
        }

        buf.append('^');

        return buf.toString();
    } 

    //
    // PRIVATE API
    //
    private List<Diagnostic> get(final boolean includeNestedLanguageDiagnostics,
                                 final Severity severity, final Filter filter,
                                 final List<Diagnostic> result) {

        if (this._diagnostics != null) {
            for (final Diagnostic diag: this._diagnostics) {
                // Severities compare by enum declaration order. A diagnostic passes when its
                // severity is at or above the requested one and any filter accepts it.
                if (diag.getSeverity().compareTo(severity) >= 0
                    && (filter == null || filter.accept(diag))) {
                    result.add(diag);
                }
            }
        }

        // next, recursively retrieve the nested list
        if (includeNestedLanguageDiagnostics && this._nestedLists != null) {
            for (final DiagnosticList nestedList: this._nestedLists) {
                // The same result list is passed down, so nested diagnostics are appended
                // depth-first after this list's own.
                nestedList.get(true, severity, filter, result);
            }
        }

        return result;
    } 


    /**
     *  Special filtering of a diagnostic list.
     */
    public static interface Filter {

        /**
         *  Returns true iff the diagnostic is included.
         */
        public boolean accept(final Diagnostic diagnostic);
    } 

}
