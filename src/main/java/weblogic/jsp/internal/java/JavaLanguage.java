/*
 * Describes Java to the page compiler: it maps lexer token types to highlighting classes, lexes
 * text with JavaLexer, picks the script transform for pages and tag files, and names the .class
 * output for a source path. It also holds compile options. When the matching setters enable them,
 * it collects annotation-processing statistics in a lazily created AptInfo: annotation types seen,
 * factories matched with their types, types lacking a processor, and which source files were
 * compiled in each processing round. Those setters must run before the matching add and record
 * calls, because each setter creates the collection that the later calls write into.
 */
package weblogic.jsp.internal.java;

import weblogic.jsp.internal.jsp.EmptyTagFileJavaTransform;
import weblogic.jsp.internal.jsp.JavaTransform;
import weblogic.jsp.internal.jsp.TagFileJavaTransform;
import weblogic.jsp.languages.jsp.IJspScriptLanguage;
import weblogic.jsp.languages.jsp.IJspScriptTransform;
import com.sun.mirror.apt.AnnotationProcessorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.CPL;
import weblogic.jsp.internal.Javelin;
import weblogic.jsp.internal.text.TransformedBuffer;
import weblogic.jsp.internal.tokens.TokenStreamBuilder;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.java.IJavaLanguage;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.ArraySet;

public final class JavaLanguage extends Language implements IJavaLanguage, IJspScriptLanguage {

    public static final String[] EXTENSIONS = { "java", "class" };

    public static final String[] BINARY_EXTENSIONS = { "class" };

    private static final String WHITESPACE             = "java.whitespace";
    private static final String KEYWORD                = "java.keyword";
    private static final String IDENTIFIER             = "java.identifier";
    private static final String OPERATOR               = "java.operator";
    private static final String COMMENT                = "java.comment";
    private static final String STRINGLIT              = "java.string-literal";
    private static final String NUMBER                 = "java.number";
    private static final String ERROR                  = "java.error";

    // token class per token type, indexed by the token type
    private static String[] tokenNames = {
        null,
        ERROR,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        OPERATOR, OPERATOR,
        IDENTIFIER,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        OPERATOR, OPERATOR, OPERATOR,
        KEYWORD,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR, OPERATOR,
        OPERATOR,
        NUMBER,
        NUMBER,
        KEYWORD,
        NUMBER,
        STRINGLIT,
        KEYWORD, KEYWORD, KEYWORD, KEYWORD,
        COMMENT,     // javadoc comment (type 103)
        KEYWORD,
        WHITESPACE,
        COMMENT,
        COMMENT,
        KEYWORD,
        KEYWORD,
        OPERATOR,
    };


    public ILanguage.LanguageType getLanguageType() {
        return ILanguage.LanguageType.BOTH;
    }

    public JavaLanguage( IJavelin javelin ) {
        super("java", EXTENSIONS, javelin);
    }


    /*******************
     * Methods from Language
     */

    public IJavelinFile createFile( IFile ifile, ICPL cpl ) {
        return new JavaSourceFile((CPL)cpl, ifile);
    }

    /**
     * Returns a new array on each call, listing each distinct class used in tokenNames once; this
     * order is independent of the token type numbering.
     */
    public String[] getTokenClasses() {
        return new String[] {
            WHITESPACE,
            KEYWORD,
            IDENTIFIER,
            OPERATOR,
            COMMENT,
            STRINGLIT,
            NUMBER,
            ERROR
        };
    }

    public String getTokenClass( int type ) {
        // Plain array lookup: type 0 yields null, and a type at or beyond the table length throws
        // ArrayIndexOutOfBoundsException rather than returning null.
        return tokenNames[type];
    }

    public ILanguage getNestedLanguage( IToken token ) {
        // Only javadoc comment tokens (type 103, mapped to COMMENT in tokenNames) carry an
        // embedded language, looked up by the name javadoc from the same Javelin; every other
        // token gets null.
        return (token.getType() == 103) ?
             getJavelin().getLanguage("javadoc") : null;
    }


    /***********************
     * Methods from IJavaLanguage
     */

    public boolean getJSPBackCompat() {
        return _jspBackCompat;
    }
    public void setJSPBackCompat( boolean value ) {
        _jspBackCompat = value;
    }

    public int getEmitDebug() {
        return _emitDebug;
    }
    public boolean getFollowManifest() {
        return _followManifest;
    }
    public boolean getCheckJavaDoc() {
        return _checkJavaDoc;
    }

    public void setEmitDebug( int emit ) {
        _emitDebug = emit;
    }
    public void setFollowManifest( boolean follow ) {
        _followManifest = follow;
    }
    public void setCheckJavaDoc( boolean value ) {
        _checkJavaDoc = value;
    }

    public synchronized void setFoundAnnotation() {
        // The flag is never cleared anywhere in this class once set.
        this._foundAnnotation = true;
    }

    public synchronized boolean noFactoryMatchFound() {
      // True only when some annotation was found and no addFactoryInfo overload has run; either
      // overload sets the match flag even when factory info printing is off.
      return _foundAnnotation &&
             !_matchAnnotationWithFactory;
    }

    public void setEmitAPTWarning(boolean value)
    {
      _emitAPTWarning = value;
      // Enabling replaces any earlier set with a fresh synchronized one, dropping names collected
      // before; disabling keeps the old set, which getAnnoTypeWithNoProcessor still returns.
      if (value) {
        _annoTypeWithNoProcessor = Collections.synchronizedSet(new HashSet());
      }
    }
    public boolean getEmitAPTWarning()
    {
      return _emitAPTWarning;
    }

    public boolean getListAnnotationTypes()
    {
      return _listAnnotationTypes;
    }

    public void setListAnnotationTypes(boolean value)
    {
      _listAnnotationTypes = value;
      if (_listAnnotationTypes) {
        if (_aptInfo == null) {
            _aptInfo = new AptInfo();
        }
        // Each enable replaces the annotation-type set, so names recorded earlier are lost; the
        // AptInfo itself is shared with the other statistics and is created only once.
        _aptInfo._annoTypes = Collections.synchronizedSet(new HashSet());
      }
    }

    public boolean getListDeclarations()
    {
      return _listDeclarations;
    }

    public void setListDeclarations(boolean value)
    {
      _listDeclarations = value;
      if (_listDeclarations) {
        if (_aptInfo == null) {
            _aptInfo = new AptInfo();
        }
        // Both declaration sets are recreated on each enable, so previously recorded names are
        // dropped.
        _aptInfo._specified = Collections.synchronizedSet(new HashSet<String>());
        _aptInfo._included = Collections.synchronizedSet(new HashSet<String>());
      }
    }

    public void setInitSourceFiles(Set<ISourceFile> initSourceFiles)
    {
      if (_aptInfo == null) {
          _aptInfo = new AptInfo();
      }
      // Wraps the caller's set as an unmodifiable view, so later changes the caller makes to that
      // set still show through; recordStartOfCompilation tests membership against it.
      _aptInfo._initSrcFiles = Collections.unmodifiableSet(initSourceFiles);

      // The per-round list exists only if setPrintAptRounds(true) ran before this call, yet
      // recordStartOfCompilation and the round getters use the list whenever that flag is on, so
      // the order of these two calls matters.
      if (_printAptRounds) {
        _aptInfo._aptRndCompiledSrcFiles = new ArrayList<Set<ISourceFile>>();
      }
    }

    public void recordStartOfCompilation(JavaSourceFile javaSrcFile)
    {
        if (!getPrintAptRounds()) {
            return;
        }

        // Walks the chain of creators back to the hand-written file, counting steps as the round;
        // for example, a file generated from a file generated from A.java gets round 2, while
        // A.java itself gets round 0.
        ISourceFile author = javaSrcFile;
        int aptRound = 0;
        while (author.isGenerated()) {
            author = author.getCreator();
            aptRound++;
        }
        // Files whose root author is not a Java file are not counted.
        if (!(author.getLanguage() instanceof JavaLanguage)) {
            return;
        }

        assert(getJavelin().isCommandline()) : "Only supported in commandline mode.";

        // Only files descending from the initial source set given to setInitSourceFiles are
        // tracked.
        if (!_aptInfo._initSrcFiles.contains(author)) {
            return;
        }
        synchronized(_aptInfo._aptRndCompiledSrcFiles) {
          // A file already listed in any round keeps its first round and is not added again.
          if (processedInPreviousRounds(javaSrcFile)) {
            return;
          }
          Set<ISourceFile> processedFiles;
          // A new round set is appended when the list is empty or the round equals the current
          // size; for example, with rounds 0 and 1 recorded (size 2), a round-2 file opens index
          // 2. The assertion requires round to equal size here, so no round may be skipped.
          // Otherwise the existing set at that index is reused.
          if (_aptInfo._aptRndCompiledSrcFiles.isEmpty() ||
              _aptInfo._aptRndCompiledSrcFiles.size() == aptRound) {
            processedFiles = new ArraySet<ISourceFile>(4);
            assert(_aptInfo._aptRndCompiledSrcFiles.size() == aptRound) : "error 1: expected value = "
                    + _aptInfo._aptRndCompiledSrcFiles.size()+"actual value = "+aptRound;
            _aptInfo._aptRndCompiledSrcFiles.add(processedFiles);
          } else {
            processedFiles = _aptInfo._aptRndCompiledSrcFiles.get(aptRound);
          }
          processedFiles.add(javaSrcFile);
        }
    }

    public void recordCompiledResult(IJavaLocator javaLocator, JavaSourceFile javaSrcFile)
    {
        if (!getListDeclarations()) {
            return;
        }
    }

    private boolean processedInPreviousRounds(ISourceFile srcFile)
    {
        // Locks the same list as recordStartOfCompilation; Java monitors are reentrant, so the
        // nested call from there does not block.
        synchronized(_aptInfo._aptRndCompiledSrcFiles) {
          for (Iterator<Set<ISourceFile>> it = _aptInfo._aptRndCompiledSrcFiles.iterator();
               it.hasNext();) {
              Set<ISourceFile> srcFiles = it.next();
              if (srcFiles.contains(srcFile)) {
                  return true;
              }
          }
        }
        return false;
    }

    public Set<String> getIncludedDeclarations()
    {
      // Returns an empty set until setListDeclarations(true) has created the set; after that, a
      // read-only view of the live set.
      if (_aptInfo == null || _aptInfo._included == null) {
          return Collections.<String>emptySet();
      }
      return Collections.unmodifiableSet(_aptInfo._included);
    }

    public Set<String> getSpecifiedDeclarations()
    {
      if (_aptInfo == null || _aptInfo._specified == null) {
          return Collections.<String>emptySet();
      }
      return Collections.unmodifiableSet(_aptInfo._specified);
    }

    public boolean getPrintAptRounds()
    {
      return _printAptRounds;
    }

    public void setPrintAptRounds(boolean value)
    {
      _printAptRounds = value;
    }

    public int getNumAptRounds()
    {
      // -1 signals that rounds are not tracked; otherwise the result is the size of the per-round
      // list, one entry per round recorded.
      if (_aptInfo == null || !getPrintAptRounds()) {
        return -1;
      }

      synchronized(_aptInfo._aptRndCompiledSrcFiles) {
          return _aptInfo._aptRndCompiledSrcFiles.size();
      }
    }

    public Set<ISourceFile> getSourceFileProcessedAt(int round)
    {
      // Returns null, not an empty set, when round tracking is off.
      if (!getPrintAptRounds()) {
        return null;
      }

      synchronized(_aptInfo._aptRndCompiledSrcFiles) {
          // Rounds are numbered from 1 here while the list is indexed from 0: with 3 rounds, round
          // 3 reads index 2 and round 4 throws IllegalArgumentException.
          int totalRounds = getNumAptRounds();
          if (round > totalRounds) {
              throw new IllegalArgumentException("The are only a total of  "+totalRounds+" rounds of apt processing. "
                                                 +"Requested round = "+round+".");
          }
          Set<ISourceFile> processedFiles = _aptInfo._aptRndCompiledSrcFiles.get(round-1);
          assert(processedFiles != null && !processedFiles.isEmpty());
          return Collections.unmodifiableSet(processedFiles);
      }
    }

    public boolean getPrintFactoryInfo()
    {
      return _printFactoryInfo;
    }

    public void setPrintFactoryInfo(boolean value)
    {
      _printFactoryInfo = value;
      if (value) {
        if (_aptInfo == null) {
            _aptInfo = new AptInfo();
        }
        _aptInfo._factoryInfo = Collections.synchronizedMap(new HashMap());
      }
    }

    public void addFactoryInfo(AnnotationProcessorFactory factory, Set<String> annoTypeNames)
    {
        // Set before the print check so noFactoryMatchFound sees the match even when factory info
        // is not being collected.
        _matchAnnotationWithFactory = true;

        if (!getPrintFactoryInfo()) {
            return;
        }

        assert getJavelin().isCommandline() : "Only supported in commandline mode";

        // Map values are either a single String or a Set of names; a stored String is promoted to
        // a new ArraySet holding it plus the new names, so an existing "A" plus {"B","C"} becomes
        // {A, B, C}.
        Object value = _aptInfo._factoryInfo.get(factory);
        if (value == null) {
            _aptInfo._factoryInfo.put(factory, new ArraySet(annoTypeNames));
        } else if (value instanceof Set) {
            Set s = (Set)value;
            s.addAll(annoTypeNames);
        } else {
            Set s = new ArraySet(4);
            s.add(value);
            s.addAll(annoTypeNames);
            _aptInfo._factoryInfo.put(factory, s);
        }
    }
    public void addFactoryInfo(AnnotationProcessorFactory factory, String annoTypeName)
    {
        _matchAnnotationWithFactory = true;

        if (!getPrintFactoryInfo()) {
            return;
        }

        assert getJavelin().isCommandline() : "Only supported in commandline mode";
        Object value = _aptInfo._factoryInfo.get(factory);
        if (value == null) {
            // A first single name is stored as a bare String rather than a one-element set; a
            // later call for the same factory promotes it to a set.
            _aptInfo._factoryInfo.put(factory, annoTypeName);
        } else if (value instanceof Set) {
            Set s = (Set)value;
            s.add(annoTypeName);
        } else {
            Set s = new ArraySet(4);
            s.add(value);
            s.add(annoTypeName);
            _aptInfo._factoryInfo.put(factory, s);
        }

    }
    public Map<AnnotationProcessorFactory,Object> getFactoryInfo()
    {
        if (_aptInfo == null || _aptInfo._factoryInfo == null) {
            // Values in the returned map may be a String or a Set, so callers must check which one
            // they have.
            return Collections.<AnnotationProcessorFactory,Object>emptyMap();
        }
        return Collections.unmodifiableMap(_aptInfo._factoryInfo);
    }


    public void addAnnoTypeWithoutProcessor(Set<String> annoTypeNames)
    {
        if (!getEmitAPTWarning()) {
            return;
        }

        assert getJavelin().isCommandline() : "Only supported in commandline mode";
        // The set exists only because getEmitAPTWarning is true, which means
        // setEmitAPTWarning(true) has created it.
        _annoTypeWithNoProcessor.addAll(annoTypeNames);
    }
    public void addAnnotationTypes(Set<String> annoTypeNames)
    {
        if (!getListAnnotationTypes()) {
            return;
        }
        assert getJavelin().isCommandline() : "Only supported in commandline mode";
        _aptInfo._annoTypes.addAll(annoTypeNames);
    }

    public Set<String> getAnnoTypeWithNoProcessor()
    {
        if (_annoTypeWithNoProcessor == null) {
          return Collections.<String>emptySet();
        }
        return Collections.unmodifiableSet(_annoTypeWithNoProcessor);
    }
    public Set<String> getAnnotationTypes()
    {
        if (_aptInfo == null || _aptInfo._annoTypes == null) {
            return Collections.<String>emptySet();
        }
        return Collections.unmodifiableSet(_aptInfo._annoTypes);
    }

    public boolean getPrintTypes()
    {
      return _printTypes;
    }
    public void setPrintTypes(boolean value)
    {
        _printTypes = value;
    }

    public void printTypes(IJavaLocator locator, ISourceFile srcFile)
    {
    }


    public boolean isJavaBased() {
        return true;
    }

    public IAst parse( String buffer ) {
      return null;
    }

    public IAst parse( ITokenStream tokens ) {
      return null;
    }

    public ITokenStream tokenize( String buffer ) {
        // Uses the JavaLexer constructor without line info or starting offsets, unlike the
        // four-argument overload below.
        return new JavaLexer((Javelin)getJavelin(), buffer).lex();
    }

    public ITokenStream tokenize( IAnalyzer.ITokenStreamBuilder tsBuilder ) {
        ITokenStream ts = tsBuilder.getTokenStream();
        ITextBuffer buffer = ts.getTextBuffer();
        ITokenStream retTokenStream;
        // Lexes the buffer's full text first, regardless of buffer type.
        retTokenStream = new JavaLexer((Javelin)getJavelin(), buffer.getText()).lex();

        // For a TransformedBuffer, the lexed tokens are passed to TokenStreamBuilder along with
        // the stream's absolute line info, the buffer's start inset and the stream's starting
        // offset, and its result replaces the raw stream; any other buffer returns the raw lexer
        // output.
        if (buffer instanceof TransformedBuffer) {
            TransformedBuffer transBuffer = (TransformedBuffer)buffer;
            retTokenStream = TokenStreamBuilder.getSourceTokenStream(transBuffer,
                                                                     ts.getAbsoluteLineInfo(),
                                                                     retTokenStream,
                                                                     transBuffer.getStartInset(),
                                                                     ts.getStartingOffset());
        }
        return retTokenStream;
    }


    public ITokenStream tokenize( String buffer, ILineInfo lineInfo,
                                  int startingOffset, int startingPosition)
    {
        return new JavaLexer((Javelin)getJavelin(), buffer, lineInfo,
                             startingOffset, startingPosition).lex();
    }


    public boolean isPossibleCompletionChar(char c) {
        // Only '.' is treated as a completion trigger.
        return c == '.';
    }

    /**
     * Java is the scripting language of pages: a page becomes a servlet, a tag file a simple tag
     * handler, and a tag file on a cycle of tag files a handler without a body.
     */
    public IJspScriptTransform getTransform( IJspScriptTransform.ITransformContext jtc ) {
        if (!jtc.getLocator().getPage().directives.isTagFile())
            return new JavaTransform(jtc);
        return jtc.isPrototypeMode() ? new EmptyTagFileJavaTransform(jtc) : new TagFileJavaTransform(jtc);
    }

    public IAnalyzer createAnalyzer( ICPL cpl, IFile sourceFile ) {
        // Always throws IllegalStateException; Java files are instead created through createFile
        // as JavaSourceFile instances.
        throw new IllegalStateException("this method implementation should never be invoked for Java");
    }

    // the output file is the input path with its suffix replaced by ".class"
    public String[] getOutputFile(String relPathName) {
        // Replaces everything from the last dot, so com/x/Foo.java becomes com/x/Foo.class; a path
        // with no dot gives index -1 and substring throws StringIndexOutOfBoundsException.
        int idx = relPathName.lastIndexOf('.');
        return new String[] { relPathName.substring(0, idx) + ".class" };
    }

    /*******************************************************/

    private static final class AptInfo
    {
        private Map<AnnotationProcessorFactory, Object> _factoryInfo = null; // Map<AnnotationProcessorFactory, Object (Set or String)>
        private Set<String>    _annoTypes = null;
        // ---- APT Annotation Processor statistics ------------------------
        private Set<ISourceFile> _initSrcFiles = null;
        // APT round -> source files processed in that round
        private List<Set<ISourceFile>> _aptRndCompiledSrcFiles = null;

        /**
         * Declaration names recorded while setListDeclarations(true) is on; exposed read-only by
         * getSpecifiedDeclarations and getIncludedDeclarations.
         */
        private Set<String> _specified = null;
        private Set<String> _included = null;
    }

    /***********************************************/

    private boolean    _jspBackCompat;
    /**
     * Default level returned by getEmitDebug until setEmitDebug changes it.
     */
    private int        _emitDebug = 3;
    private boolean    _followManifest;
    private boolean    _checkJavaDoc;
    private boolean    _listAnnotationTypes;
    private boolean    _listDeclarations;
    private boolean    _printAptRounds;
    private boolean    _printFactoryInfo;
    private boolean    _printTypes;
    private boolean    _emitAPTWarning = false;
    private boolean    _matchAnnotationWithFactory = false;
    private boolean    _foundAnnotation = false;
    private Set<String> _annoTypeWithNoProcessor = null;
    /**
     * Created lazily by the first statistics setter that needs it; it stays null while no
     * statistics are enabled, and the getters then return empty results.
     */
    private AptInfo    _aptInfo = null;
}
