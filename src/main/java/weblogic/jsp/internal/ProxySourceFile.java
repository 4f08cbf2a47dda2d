package weblogic.jsp.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ITextBuffer;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.internal.tokens.TokenStream;
import weblogic.jsp.internal.tokens.TokenStreamBuilder;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.ITransducer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The source file of a language that is not Java based: lexing, parsing and checking are all
 * handed to the analyzer the language creates for the file.
 */
public class ProxySourceFile extends SourceFile
{
  private final IAnalyzer _analyzer;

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

  protected ITokenStream lex(ITextBuffer text)
  {
    TokenStream ts = new TokenStream(_language, text);
    ITokenStream ret = _analyzer.lex(new TokenStreamBuilder(ts), null);
    return ret != null ? ret : ts;
  }

  protected IAst parse(ITokenStream tokens)
  {
    SourceFile.Ast ast = new SourceFile.Ast(tokens, _language);
    IAst ret = _analyzer.parse(ast, new Env(null, Collections.EMPTY_MAP), null);
    ast.getDiagnosticList(false).setReadOnly();
    return ret != null ? ret : ast;
  }

  /**
   * Checks the file's AST; generated output, if any, goes under outputDir.
   */
  public ILocator check(IFile outputDir, Map buildProperties)
  {
    ILocator locator = _analyzer.check(getAst(), new Env(outputDir, buildProperties), null);
    setLocator(locator);
    return locator;
  }

  /**
   * The analyzer's view of this file while it is parsed and checked. Nested regions, includes and
   * composite files belong to the JSP language, which is not built here.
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

    public void addDependency(IFile file, boolean isSource)
    {
      IJavelinFile target = isSource ? _cpl.getSourceFile(file) : null;
      if (target != null)
        _cpl.getApplication().addDependency(ProxySourceFile.this, target);
    }

    public ICheckResult getLastCheckResult(IFile outputPath, String fileURI)
    {
      ILocator last = getLocator();
      return last != null ? last.getCheckResult() : null;
    }

    public IAnalyzer.ILanguageParseEnvironment.NestedRegion setNestedRegion(ILanguage language,
        IToken token, ITokenStream tokenStream, int start, int end, ITransducer[] transducers,
        IAnalyzer.IOuterLangParseArgument outerArgument)
    {
      throw new UnsupportedOperationException("nested regions");
    }

    public IAnalyzer.ITokenStreamBuilder getTokenStreamBuilder(ITokenStream tokenStream)
    {
      return new TokenStreamBuilder(tokenStream);
    }

    public IIncludeInfo readIncludedFile(IFile file, String relativePath, Reader reader,
        ILanguage language, int startingOffset, int endingOffset, String diagnosticMsgID,
        IIncludeInfo parentInclude)
    {
      throw new UnsupportedOperationException("included files");
    }

    public void createSourceFile(ILanguage language, String filePath, String sourceCode)
    {
      throw new UnsupportedOperationException("generated source files");
    }

    public ICompositeFileBuilder getSourceFileBuilder(ILanguage language, String filePath)
    {
      throw new UnsupportedOperationException("generated source files");
    }
  }
}
