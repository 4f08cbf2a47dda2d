/*
 * Drives parsing and checking of one JSP file for a compiler path list (CPL). The constructor
 * registers the compiler-options and config features on the CPL. parse installs a web-app project
 * feature built from the build properties when the CPL lacks one, runs JspParser over the AST's
 * existing token stream, freezes that stream and stores the parsed page as the root. check gives
 * the CPL a class loader over its binary paths if it has none, runs a JspCheckContext over a new
 * JspLocator and then freezes the locator. codeGen and lex do no work of their own and return what
 * they are given.
 */
package weblogic.jsp.internal.jsp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jsp.provider.JspResourceProvider;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.jsp.IWebAppProjectFeature;
import weblogic.jsp.compiler.jsp.JspExtensionManager;
import weblogic.jsp.internal.jsp.config.JspConfigFeatureX;
import weblogic.jsp.internal.jsp.options.JspCompilerOptionsX;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

public class JspAnalyzer implements IAnalyzer {
  private ICPL _cpl;
  private JspLanguageX _language;
  private IFile _file;

  public JspAnalyzer(JspLanguageX language, IFile sourceFile, ICPL cpl) {
    _file = sourceFile;
    _language = language;
    _cpl = cpl;
    // The features are attached here so they already exist when parse and check run.
    addCompilerFeatures(_cpl);
  }

  public AnalyzerType getAnalyzerType() {
    return AnalyzerType.PARSE_ONLY;
  }

  public ILocator check(IAst ast, ILanguageEnvironment env, IOuterLangCheckArgument arg) {
    // The class loader has to be in place before the check context runs.
    setClassLoader(_cpl);
    JspLocator locator = new JspLocator(ast, this, null);
    new JspCheckContext(locator, env).check();

    // mark the locator as read only at the end of check phase as no more
    // changes can be put into the locator.
    locator.setReadOnly();

    return locator;
  }

  public ILocator codeGen(IAst ast, ILocator locator, ILanguageEnvironment env) {
    // no code generation; the check result is returned as is
    return locator;
  }

  public Reader getReader(InputStream input) throws IOException {
        // No charset is given, so the platform default charset decodes the input.
        return new InputStreamReader(input);
    }

  public ITokenStream incLex(ITokenStream oldTokenStream,
                             ITokenStreamBuilder newTokenStreamBuilder,
                             int startingOffset,
                             int deletedSize,
                             int insertedSize) {
    // Find default incremental lexing algorithm to use
    IIncLexAlgorithm incLexer = newTokenStreamBuilder.getDefaultIncLexer();
    // The assertion only fires when assertions are enabled; otherwise a missing lexer fails with a
    // NullPointerException on the next line.
    assert incLexer != null : "didn't find any default incremental lexer.";
    return incLexer.incLex(
            oldTokenStream,
            newTokenStreamBuilder.getTokenStream(),
            startingOffset, deletedSize, insertedSize);
  }

  public ITokenStream lex(ITokenStreamBuilder streamBuilder,
                          IOuterLangParseArgument outerLangArg) {
    return streamBuilder.getTokenStream();
  }

  public IAst parse(IAst ast,
                    ILanguageParseEnvironment env,
                    IOuterLangParseArgument outerLangArg) {
    ensureWebAppProjectFeature(env);

    // The token stream is already created - we can use that as well
    ITokenStream tokenStream = ast.getTokenStream();

    JspParser parser = parseFile(ast, env);
    // The parser has to use the token stream already held by the AST, since that stream is the one
    // frozen below.
    assert tokenStream == parser.getTokenStream();

    // Mark the token stream as read only, so that no tokens can be
    // inserted into it.
    tokenStream.setReadOnly();
    ast.setRoot(parser.getPage());

    return ast;
  }

  /**
   * Rethrows an IOException from parsing as an unchecked exception with the original cause.
   */
  private JspParser parseFile(IAst ast, ILanguageParseEnvironment env) {
    try {
      JspParser parser = new JspParser(this, ast, env);
      parser.parse();
      return parser;
    }
    catch (IOException e) {
      // The IOException is wrapped because parse cannot declare checked exceptions.
      throw new RuntimeException(e);
    }
  }

  public Object getExtraInfo(IExtraInfoLanguageEnvironment env, Object key, Object[] params) {
    return null;
  }

  public ICPL getCPL() {
    return _cpl;
  }

  public IFile getFile() {
    return _file;
  }

  public JspLanguageX getLanguage() {
    return _language;
  }

  private void addCompilerFeatures(ICPL cpl) {
    JspCompilerOptionsX.createFeature(cpl);
    JspConfigFeatureX.createFeature(cpl);
  }

  /**
   * Collects the URLs of the binary paths of the CPL, descending into nested CPLs.
   * Jar URIs are turned into file URLs.
   */
  private void getBinaryURLs(ICPL cpl, List lst) {
    // Entries may be IFiles or nested CPLs; nested CPLs are walked recursively, and any other kind
    // of entry is ignored.
    List roots = cpl.getBinaryPaths();
    for (Iterator it = roots.iterator(); it.hasNext();) {
      Object path = it.next();
      if (path instanceof ICPL)
        getBinaryURLs((ICPL)path, lst);
      else if (path instanceof IFile) {
        URI uri;
        try {
          uri = ((IFile)path).getURI();
          // For a jar URI, a file URL is built from the URI's host and path; any other URI is
          // converted directly.
          if (uri.getScheme().equals("jar")) {
            lst.add(new URL("file", uri.getHost(), uri.getPath()));
          }
          else
            lst.add(uri.toURL());
        }
        catch (MalformedURLException mue) {
        }
      }
    }
  }

  /**
   * Sets a class loader over the CPL's binary paths if none is set yet.
   */
  private void setClassLoader(ICPL cpl) {
    // Runs only when no loader has been set and binary paths are available, so repeated checks
    // reuse the first loader.
    if ((cpl.getClassLoader() == null) && (cpl.isBinaryPathsSet())) {
      cpl.getBinaryPaths();
      List binaryUrls = new ArrayList();
      getBinaryURLs(cpl, binaryUrls);
      // The extension manager's class loader is the parent, so classes it can reach resolve before
      // the project's binary paths are searched.
      cpl.setClassLoader(new URLClassLoader((URL [])binaryUrls.toArray(new URL [0]),
              JspExtensionManager.getClassLoader()));
    }
  }

  private void ensureWebAppProjectFeature(ILanguageParseEnvironment env) {
    // When the build properties are null, no feature is set and a later parse will try again.
    if (_cpl.getFeature(IWebAppProjectFeature.class) == null) {
      Map props = env.getBuildProperties();
      if (props != null)
        _cpl.setFeature(IWebAppProjectFeature.class, new WebAppProjectFeature(props));
    }
  }

  /**
   * A single web-app project whose roots come from the "srcroots" build property.
   */
  private class WebAppProjectFeature implements IWebAppProjectFeature {
    private URI[] _roots;

    

    public WebAppProjectFeature(Map buildProps) {      
      // The property holds paths separated by the platform path separator, so "/a/src:/b/src" on
      // Unix gives two roots; without the property _roots stays null and both lookups return null.
      String srcRootsProp = (String)buildProps.get("srcroots");
      if (srcRootsProp != null) {        
        String [] srcRoots = srcRootsProp.split(File.pathSeparator);
        if (srcRoots.length > 0) {
          _roots = new URI[srcRoots.length];
          for (int i = 0; i < srcRoots.length; i++)
            _roots[i] = FS.getIFile(new File(srcRoots[i])).getURI();
        }
      }
    }

    public URI findResource(String path) {
      if (_roots == null)
        return null;
      for (int i = 0; i < _roots.length; i++) {
        // The roots are tried in order, and the first one under which the path exists wins.
        IFile res = FS.getIFile(FS.getIFile(_roots[i]), path);        
        if (res != null && res.exists())
          return res.getURI();
      }
      return null;
    }

    public URI findRoot(String resource) {
      if (_roots == null)
        return null;
      try {
        URI res = new URI(resource);
        for (int i = 0; i < _roots.length; i++) {
          // relativize returns its argument unchanged when the root is not a prefix, so a changed
          // result means the resource lies under this root; root file:/a/src/ and resource
          // file:/a/src/x.jsp give x.jsp.
          URI relative = _roots[i].relativize(res);
          if (!relative.equals(res))
            return _roots[i];
        }

      }
      catch (URISyntaxException use) {
      }

      // Otherwise the resource is treated as a path relative to each root, and the first root
      // under which it exists is returned.
      for (int i = 0; i < _roots.length; i++) {                                        
        IFile res = FS.getIFile(FS.getIFile(_roots[i]), resource);
        if (res != null && res.exists())
          return _roots[i];        
      }
      return null;
    }

    public String getContextPath() {
      return null;
    }

    public ICPL getCPL() {
      return _cpl;
    }

    public URI[] getRoots() {
      return _roots;
    }

    public URI[] getVirtualRoots() {
      return new URI[0];
    }

    public IWebAppProjectFeature[] getWebAppProjects() {
      // The feature itself is the only project it reports.
      return new IWebAppProjectFeature[] { this };
    }

    public String getVersion() {
      // The version cannot be queried from this feature.
      throw new UnsupportedOperationException();
    }
    
    public JspResourceProvider getResourceProvider() {
      return null;
    }
  }
}
