/*
 * Collects the results of checking one Java source file: diagnostics raised against its tokens and
 * AST nodes, the files it depends on, a check result, an optional range map and keyed cookies. A
 * read-only flag splits its life into phases: the add methods assert the flag is off, while
 * getDiagnosticList and ensureReadOnly assert it is on. setReadOnly freezes the list, and
 * setWritable swaps in a new list built from the old one before writing resumes. The addDiagnostic
 * overloads return at once on locators built with suppressDiag. Most methods lock the locator
 * itself.
 */
package weblogic.jsp.internal.java;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.LocatorBase;

public class JavaLocator extends LocatorBase implements IJavaLocator
{
    /**
     * Shared empty argument array for the two-argument token overload, which takes no message
     * arguments.
     */
    private final static Object[] EMPTY_ARGS = new Object[]{};

    /**
     * Null until setJavaRangeMap is called; read and written only through the synchronized
     * accessors.
     */
    private Map<String, ICompositeFileBuilder.Range> _javeRangeMap = null;

    public JavaLocator( JavaSourceFile sourceFile, IAst ast ) {
        this(sourceFile, ast, false);
    }

    public JavaLocator( JavaSourceFile sourceFile, IAst ast, boolean suppressDiag ) {
        assert( sourceFile != null );
        assert( ast != null );
        _sourceFile     = sourceFile;
        _ast            = ast;
        // The list takes the absolute line info of the AST's token stream;
        // createJavaDocDiagnosticList reuses that line info for nested lists.
        _diagnosticList = new DiagnosticList(getLanguage(),
                                             ast.getTokenStream().getAbsoluteLineInfo());
        _fileDependencies = new HashSet();
        _suppressDiag = suppressDiag;
    }

    public synchronized IAst getAst() {
      return _ast;
    }

    public synchronized Map<String, ICompositeFileBuilder.Range> getJavaRangeMap() {
      return _javeRangeMap;
    }

    public synchronized void setJavaRangeMap(Map<String, ICompositeFileBuilder.Range> javeRangeMap) {
      _javeRangeMap = javeRangeMap;
    }

    public synchronized void setReadOnly() {
        _diagnosticList.setReadOnly();
        _readOnly = true;
    }

    public synchronized void setReadOnlyFalse() {
        _diagnosticList.setReadOnlyFalse();
        _readOnly = false;
    }

    synchronized void setWritable() {
        // Builds a new list from the frozen one instead of unfreezing it, whereas setReadOnlyFalse
        // reopens the same list.
        _diagnosticList = new DiagnosticList(_diagnosticList);
        _readOnly = false;
    }

    public synchronized void ensureReadOnly() {
        assert _readOnly;
    }

    public void addDependency( IJavelinFile javFile ) {
      // Recorded locally under the lock, then reported to the application outside it; the
      // assertion forbids adding once the locator is read-only.
      assert !_readOnly;
      synchronized (this) {
        _fileDependencies.add(javFile);
      }
      _sourceFile.getCPL().getApplication().addDependency(_sourceFile, javFile);
    }

    public synchronized Set getFileDependencies() {
      return Collections.unmodifiableSet(_fileDependencies);
    }

    public synchronized Object getCookie( Object key ) {
        if (_cookies == null)  return null;
        return _cookies.get(key);
    }
    public synchronized void setCookie( Object key, Object obj ) {
        if (_cookies == null)  _cookies = new HashMap();
        _cookies.put(key, obj);
    }
    public synchronized ICheckResult getCheckResult() { return _checkResult; }
    public synchronized void setCheckResult( ICheckResult checkResult ) {
      _checkResult = checkResult;
    }

    public JavaSourceFile getSourceFile() { return _sourceFile; }

    public synchronized DiagnosticList getDiagnosticList(boolean aggregateUpstream) {
        assert _readOnly;

        if (aggregateUpstream) {
            // With aggregation, each call builds a new combined list of this locator's and the
            // AST's diagnostics; without it, the live list itself is returned.
            return new DiagnosticList(_diagnosticList, _ast.getDiagnosticList(true));
        } else {
            return _diagnosticList;
        }
    }

    public synchronized boolean containsErrorsSoFar() {
      // Queries a frozen copy so the live list stays writable; the AST's diagnostics are checked
      // only if the locator's own list has no IDE_ERROR.
      DiagnosticList tempDiags = new DiagnosticList(_diagnosticList);
      tempDiags.setReadOnly();
      boolean diagErrors =
        tempDiags.hasSeverity(true, Diagnostic.Severity.IDE_ERROR);
      if (diagErrors) return true;

      DiagnosticList astDiags = _ast.getDiagnosticList(true);
      return astDiags.hasSeverity(true, Diagnostic.Severity.IDE_ERROR);
    }


    public synchronized void addDiagnostic( IAstNode node,
                                            String mesgId,
                                            Object...mesgArgs
                                          ) {
      // Node diagnostics without an explicit severity default to ERROR.
      addDiagnostic(node, mesgId, Diagnostic.Severity.ERROR, mesgArgs);
    }


    public synchronized void addDiagnostic( IAstNode node,
                                            String mesgId,
                                            Diagnostic.Severity severity,
                                            Object...mesgArgs
                                          ) {
        // Here suppression is checked before the read-only assertion, so a suppressed read-only
        // locator returns quietly; the token and message overloads assert first.
        if (_suppressDiag) return ;

        assert(!_readOnly);

        if (node == null)  throw new IllegalArgumentException("node cannot be null");
        int start = node.getStartingOffset();
        int end   = node.getEndingOffset();
        _diagnosticList.add(start,end,mesgId,mesgArgs,severity);
    }


    public synchronized void addDiagnostic( IToken token, String mesgID ) {
        assert(!_readOnly);
        if (_suppressDiag) return ;

        if (token == null)  throw new IllegalArgumentException("token cannot be null");
        _diagnosticList.add(token.getStartingOffset(),
                            token.getEndingOffset(),
                            mesgID, EMPTY_ARGS);
    }

    public synchronized void addDiagnostic( IToken token, String mesgId, Diagnostic.Severity severity, Object...mesgArgs )
    {
        assert(!_readOnly);
        if (_suppressDiag) return ;

        if (token == null)  throw new IllegalArgumentException("token cannot be null");
        _diagnosticList.add(token.getStartingOffset(),
                            token.getEndingOffset(),
                            mesgId, mesgArgs, severity);
    }

    public synchronized void addDiagnostic( String mesgId, Diagnostic.Severity severity, Object...mesgArgs ) {
        assert(!_readOnly);
        if (_suppressDiag) return ;
        // Offsets -1, -1 mark a diagnostic with no source position.
        _diagnosticList.add(-1, -1, mesgId, mesgArgs, severity);
    }
    public synchronized void addDiagnostic( String mesg,
                                            Diagnostic.Severity severity,
                                            int startPos, int endPos ) {
        assert(!_readOnly);
        if (_suppressDiag) return ;
        _diagnosticList.add(startPos, endPos, mesg, severity);
    }

    synchronized void setDiagnosticList( DiagnosticList diagnosticList ) {
        // Replaces the list wholesale and leaves _readOnly unchanged.
        _diagnosticList = diagnosticList;
    }

    public boolean suppressDiagnostics() { return _suppressDiag; }

    public DiagnosticList createJavaDocDiagnosticList( ILanguage language ) {
        return new DiagnosticList(language, _diagnosticList.getLineInfo());
    }
    public void addNestedDiagnosticList( DiagnosticList dlist ) {
        // Freezes the nested list, then merges it only when hasSeverity(true, INFO) reports true;
        // otherwise its entries are discarded. Unlike addDiagnostic, this ignores suppression and
        // the read-only flag and takes no lock.
        dlist.setReadOnly();
        if (dlist.hasSeverity(true, Diagnostic.Severity.INFO)) {
            _diagnosticList.add(dlist);
        }
    }

    public synchronized boolean isReadOnly() { return _readOnly; }

    /****************************************************************/

    private final JavaSourceFile _sourceFile;
    private final IAst          _ast;
    private DiagnosticList   _diagnosticList;
    private final Set           _fileDependencies;
    /**
     * Created on the first setCookie; getCookie returns null for any key until then.
     */
    private Map                 _cookies;
    private ICheckResult        _checkResult;
    private boolean             _readOnly;
    private final boolean       _suppressDiag;
}
