package weblogic.jsp.internal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.text.StringTextBuffer;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.internal.tokens.TokenStreamBuilder;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.ITransducer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.java.IJavaLanguage;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The source file of a language that is not Java based: lexing, parsing and checking are all
 * handed to the analyzer the language creates for the file.
 */
public class ProxySourceFile extends SourceFile
{
  /** The files being checked by this thread, which a dependency does not check again. */
  private static final ThreadLocal<Set<ProxySourceFile>> CHECKING = new ThreadLocal<Set<ProxySourceFile>>() {
    protected Set<ProxySourceFile> initialValue() { return new HashSet<ProxySourceFile>(); }
  };

  private final IAnalyzer _analyzer;
  /** The output folder of the last check. */
  private IFile _checkedInto;

  public ProxySourceFile(IFile ifile, ICPL cpl, Language language)
  {
    super((CPL)cpl, ifile, language);
    _analyzer = language.createAnalyzer(cpl, ifile);
  }

  public IAnalyzer getAnalyzer()
  {
    return _analyzer;
  }

  protected Reader defaultReader(InputStream in) throws IOException
  {
    return _analyzer.getReader(in);
  }

  /**
   * A parse-only analyzer fills the token stream while it parses.
   */
  protected boolean lexedByParser()
  {
    return _analyzer.getAnalyzerType() == IAnalyzer.AnalyzerType.PARSE_ONLY;
  }

  protected ITokenStream lex(ITextBuffer text)
  {
    TokenStream ts = new TokenStream(_language, text);
    ITokenStream ret = _analyzer.lex(new TokenStreamBuilder(ts), null);
    return ret != null ? ret : ts;
  }

  protected IAst parse(ITokenStream tokens)
  {
    SourceFile.Ast ast = new SourceFile.Ast(tokens, _language);
    IAst ret = _analyzer.parse(ast, new Env(null, sourceRootProperties()), null);
    ast.getDiagnosticList(false).setReadOnly();
    return ret != null ? ret : ast;
  }

  /**
   * Checks the file's AST; generated output, if any, goes under outputDir.
   */
  public ILocator check(IFile outputDir, Map buildProperties)
  {
    Set<ProxySourceFile> checking = CHECKING.get();
    checking.add(this);
    try {
      ILocator locator = _analyzer.check(getAst(), new Env(outputDir, buildProperties), null);
      setLocator(locator);
      synchronized (getLock()) {
        _checkedInto = outputDir;
      }
      return locator;
    } finally {
      checking.remove(this);
    }
  }

  /**
   * The build properties a parse sees: "srcroots", the CPL's source roots that are folders.
   */
  private Map sourceRootProperties()
  {
    List<String> roots = new ArrayList<String>();
    for (IFile root : _cpl.getSourcePaths())
      if (root.getFile() != null)
        roots.add(root.getFile().getPath());
    Map ret = new HashMap();
    if (!roots.isEmpty())
      ret.put("srcroots", String.join(File.pathSeparator, roots));
    return ret;
  }

  /**
   * The analyzer's view of this file while it is parsed and checked: its nested regions, the
   * files it includes, the files it depends on and the Java files generated from it.
   */
  class Env implements IAnalyzer.ILanguageParseEnvironment, IAnalyzer.ILanguageEnvironment
  {
    private final IFile _outputDir;
    private final Map _buildProperties;

    Env(IFile outputDir, Map buildProperties)
    {
      _outputDir = outputDir;
      _buildProperties = buildProperties;
    }

    public ICPL getCPL() { return _cpl; }

    public IFile getIFile() { return _ifile; }

    public String getDetectedEncoding() { return _cpl.getApplication().getJavelin().getEncoding(); }

    public Map getBuildProperties() { return _buildProperties; }

    public IFile getOutputDir() { return _outputDir; }

    public ClassLoader getClassLoader()
    {
      ClassLoader cl = _cpl.getClassLoader();
      return cl != null ? cl : _cpl.getApplication().getJavelin().getClassLoader();
    }

    /**
     * This file depends on the other: a change to it outdates this file's check. A source file
     * of this kind that this check needs is checked into the same output folder first, unless it
     * was already or is being checked.
     */
    public void addDependency(IFile file, boolean isSource)
    {
      IJavelinFile target = isSource ? _cpl.getSourceFile(file) : null;
      listen(file, target);
      if (target instanceof ProxySourceFile && _outputDir != null) {
        ProxySourceFile dep = (ProxySourceFile)target;
        boolean checked;
        synchronized (dep.getLock()) {
          checked = _outputDir.equals(dep._checkedInto);
        }
        if (!checked && !CHECKING.get().contains(dep))
          dep.check(_outputDir, _buildProperties);
      }
    }

    private void listen(IFile file, IJavelinFile target)
    {
      if (target != null)
        _cpl.getApplication().addDependency(ProxySourceFile.this, target);
      _cpl.getApplication().addFileDependency(
        new FileListenerWrapper(ProxySourceFile.this, FileListenerWrapper.ListenerType.CHECK), file);
    }

    public ICheckResult getLastCheckResult(IFile outputPath, String fileURI)
    {
      ILocator last = getLocator();
      return last != null ? last.getCheckResult() : null;
    }

    /**
     * Lexes and parses the text from start to end of the stream in the language. The region
     * becomes the nested stream of the given token of the stream, which is replaced, or of a new
     * token appended when none is given. Transducers are not supported.
     */
    public IAnalyzer.ILanguageParseEnvironment.NestedRegion setNestedRegion(ILanguage language,
        IToken token, ITokenStream tokenStream, int start, int end, ITransducer[] transducers,
        IAnalyzer.IOuterLangParseArgument outerArgument)
    {
      if (transducers.length > 0)
        throw new UnsupportedOperationException("transducers");
      TokenStream outer = (TokenStream)tokenStream;
      ILineInfo lines = outer.getAbsoluteLineInfo();
      String text = outer.getTextBuffer().getText(start, end - start);
      int inset = token == null ? 0 : start - token.getStartingOffset();
      TokenStream nested;
      IAst ast;
      if (language instanceof IJavaLanguage) {
        nested = (TokenStream)((IJavaLanguage)language).tokenize(text, lines, start, inset);
        nested.setReadOnly();
        ast = new SourceFile.Ast(nested, language);
        ast.getDiagnosticList(false).setReadOnly();
      }
      else {
        IAnalyzer analyzer = ((Language)language).createAnalyzer(_cpl, _ifile);
        nested = new TokenStream(language, new StringTextBuffer(text, start), inset, lines, start);
        ITokenStream lexed = analyzer.lex(new TokenStreamBuilder(nested), outerArgument);
        if (lexed != null)
          nested = (TokenStream)lexed;
        nested.setReadOnly();
        SourceFile.Ast nestedAst = new SourceFile.Ast(nested, language);
        IAst parsed = analyzer.parse(nestedAst, this, outerArgument);
        nestedAst.getDiagnosticList(false).setReadOnly();
        ast = parsed != null ? parsed : nestedAst;
      }
      IToken ret;
      if (token != null) {
        outer.replace(token, token.getSize(), token.getType(), token.getLexeme(), nested);
        ret = outer.getTokenAtOffset(token.getStartingOffset(), false);
      }
      else {
        outer.insertBefore(null, end - start, 0, text, nested);
        ret = outer.getLastToken();
      }
      return new IAnalyzer.ILanguageParseEnvironment.NestedRegion(ret, ast);
    }

    public IAnalyzer.ITokenStreamBuilder getTokenStreamBuilder(ITokenStream tokenStream)
    {
      return new TokenStreamBuilder(tokenStream);
    }

    /**
     * Reads an included file into a text of its own, with an empty token stream for the parser
     * to fill. This file depends on it from now on.
     */
    public IIncludeInfo readIncludedFile(IFile file, String relativePath, Reader reader,
        ILanguage language, int startingOffset, int endingOffset, String diagnosticMsgID,
        IIncludeInfo parentInclude)
    {
      ITextBuffer text;
      try {
        text = new StringTextBuffer(reader);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      listen(file, _cpl.getSourceFile(file));
      return new IncludeInfo(file, relativePath, new TokenStream(language, text), startingOffset,
                             endingOffset, diagnosticMsgID, parentInclude);
    }

    public void createSourceFile(ILanguage language, String filePath, String sourceCode)
    {
      throw new UnsupportedOperationException("generated source files");
    }

    /**
     * A Java file generated from this file, at filePath under the output folder.
     */
    public ICompositeFileBuilder getSourceFileBuilder(ILanguage language, String filePath)
    {
      if (!(language instanceof IJavaLanguage))
        throw new IllegalArgumentException("only Java files are generated, not " + language.getName());
      if (_outputDir == null)
        throw new IllegalStateException("no output folder to generate " + filePath + " into");
      return new CompositeFileBuilder(_cpl, getTokenStream().getAbsoluteLineInfo(), _outputDir, filePath);
    }
  }

  /**
   * A file included into this one: where it is included and the text read from it.
   */
  static class IncludeInfo implements IIncludeInfo
  {
    private final IFile _file;
    private final String _relativePath;
    private final ITokenStream _tokenStream;
    private final int _start, _end;
    private final String _diagnosticMsgID;
    private final IIncludeInfo _parent;
    private boolean _implicit;

    IncludeInfo(IFile file, String relativePath, ITokenStream tokenStream, int start, int end,
                String diagnosticMsgID, IIncludeInfo parent)
    {
      _file = file;
      _relativePath = relativePath;
      _tokenStream = tokenStream;
      _start = start;
      _end = end;
      _diagnosticMsgID = diagnosticMsgID;
      _parent = parent;
    }

    public IFile getFile() { return _file; }

    public String getRelativePath() { return _relativePath; }

    public ITokenStream getTokenStream() { return _tokenStream; }

    public ILineInfo getLineInfo() { return _tokenStream.getAbsoluteLineInfo(); }

    public int getIncludeStartingOffset() { return _start; }

    public int getIncludeEndingOffset() { return _end; }

    public String getDiagnosticMsgID() { return _diagnosticMsgID; }

    public IIncludeInfo getParentInclude() { return _parent; }

    public synchronized boolean isImplicit() { return _implicit; }

    public synchronized void setImplicit(boolean isImplicit) { _implicit = isImplicit; }
  }
}
