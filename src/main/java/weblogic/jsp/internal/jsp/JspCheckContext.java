/*
 * Checks a parsed JSP page through its JspLocator and records the results on that locator. check
 * runs the JSP action checker, then checks the top-level template language, marks the source file
 * as a prototype, and builds the Java transform whose mapped source backs a new JspScriptLocator.
 * The registered extension checkers then run, the nested languages of EL expressions and tag
 * attributes are checked, and each extension checker's afterCheck runs last. Check-result cookies
 * are stored on the locator, and diagnostics passed to addDiagnostic are dropped.
 */
package weblogic.jsp.internal.jsp;

import java.net.URI;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.compiler.jsp.IJspCompilerOptions;
import weblogic.jsp.compiler.jsp.ast.IJspNode;
import weblogic.jsp.internal.CPL;
import weblogic.jsp.internal.jsp.ast.ELExpression;
import weblogic.jsp.internal.jsp.ast.IncludedFile;
import weblogic.jsp.internal.jsp.ast.TagElement;
import weblogic.jsp.internal.jsp.tag.TagNode;
import weblogic.jsp.internal.jsp.utils.JavaTransformUtils;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.jsp.IFileReferences;
import weblogic.jsp.languages.jsp.IJspCheckContext;
import weblogic.jsp.languages.jsp.IJspExtensionChecker;
import weblogic.jsp.languages.jsp.nestedlang.OuterCheckContext;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.filesystem.FS;

public class JspCheckContext
        extends OuterCheckContext
        implements IJspCheckContext

{
    IAnalyzer.ILanguageEnvironment _langEnv;
    JspLocator _locator;
    IFileReferences.IFileReferenceContext _fileRefContext;


    public JspCheckContext(JspLocator locator, IAnalyzer.ILanguageEnvironment langEnv)
    {
        // For JSP a null pageEL is passed here.
        super(null, locator.getCPL(), locator.getFile(), locator);

        _locator = locator;
        _langEnv = langEnv;
    }

    public IAst getAst()
    {
        return _locator.getAst();
    }

    public IFileReferences.IFileReferenceContext getFileReferenceContext()
    {
        return _fileRefContext;
    }

    public IAnalyzer.ILanguageEnvironment getLanguageEnvironment()
    {
        return _langEnv;
    }

    /**
     * Outdated dependencies are not tracked.
     * @return always null
     */
    public Set getOutdatedDependencies()
    {
        return null;
    }

    public void check()
    {
        // Check jsp actions
        JspLanguageX language = (JspLanguageX)_locator.getLanguage();
        // Actions are checked first, before any template, script or extension checks.
        new JspActionChecker(this) .check();

        ILanguage templateLang = _locator.getPage().templateLang;

        // Check the template language specified at the top level
        if (templateLang instanceof weblogic.jsp.languages.Language) {
            IAnalyzer analyzerTemplate = ((weblogic.jsp.languages.Language)templateLang).createAnalyzer(_locator.getCPL(),
                                                                                                        _locator.getFile());
            // The template analyzer gets no AST and uses this context as its outer-language
            // argument; a null result leaves the locator without a template locator.
            ILocator locatorTemplate =
                    analyzerTemplate.check(null, _langEnv, this);

            if (locatorTemplate != null)
                _locator.setTemplateLocator(locatorTemplate);
        }

        // Mark the source file as a prototype
        ISourceFile source = _locator.getCPL().getSourceFile(_locator.getFile());
        ((CPL)_locator.getCPL())._app.markPrototype(source);

        // Create Java transform
        IFile fileJava = computeTransformFile();

        JspScriptTransform transform = new JspScriptTransform(_locator,
                                                              fileJava.getDisplayPath(),
                                                              _langEnv);
        // Closing the transform's composite file builder yields the mapped Java source on which
        // the script locator is built.
        ICompositeFileBuilder.IMappedSourceFile mappedSourceFile =
                transform._cfb.close();

        // Store the script locator
        _locator._locatorScript = new JspScriptLocator(_locator, mappedSourceFile.getIFile(), mappedSourceFile);

        // Process extension checkers
        for (Iterator it =
                         language.getExtensionCheckers().iterator(); it.hasNext();) {
            // Extension checkers run only after the script locator has been stored on the locator.
            IJspExtensionChecker checker = (IJspExtensionChecker)it.next();

            checker.check(this, _langEnv);
        }

        // checkAttributeLanguages
        checkAttributeLanguages((IJspNode)_locator.getAst().getRoot());

        // After attribute language check, do the extension after check
        for (Iterator it =
                         language.getExtensionCheckers().iterator(); it.hasNext();) {
            IJspExtensionChecker checker = (IJspExtensionChecker)it.next();

            // afterCheck runs once every checker's check and the attribute-language pass have
            // finished.
            checker.afterCheck(this);
        }
    }

    private void checkAttributeLanguages(IJspNode node)
    {
        // Included files are skipped together with all of their children.
        if (node instanceof IncludedFile) {
            return;
        }

        if (node instanceof ELExpression) {
            // The current node is set before the nested check, so anything reported during that
            // check is tied to this expression.
            setAstNode(node);

            ILocator nestedLocator = checkNestedLanguage(getLanguageEnvironment(), node.getNestedAst());

            if (nestedLocator != null) {
                _locator.setLocator(node.getNestedAst(), nestedLocator);
            }
        }

        if (node instanceof TagElement) {
            for (TagNode.Attribute attr = ((TagElement)node).getTag().attrs; attr != null; attr = attr.next) {
                // Expression attributes and attributes without a nested AST are skipped.
                if (!attr.isExpr && attr.getNestedAst() != null) {
                    setAstNode(attr);

                    ILocator nestedLocator = checkNestedLanguage(getLanguageEnvironment(), attr.getNestedAst());

                    if (nestedLocator != null) {
                        _locator.setLocator(attr.getNestedAst(), nestedLocator);
                    }
                }
            }
        }

        // Visit children
        for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
            // Children are visited depth-first, in the order getChildren returns them.
            checkAttributeLanguages((IJspNode)it.next());
        }
    }

    protected IFile computeTransformFile()
    {
        URI uri;
        // The path relative to the CPL is preferred; if none can be found, the file's absolute URI
        // is used.
        uri = JspLanguageX.getRelativePath(_locator.getFile().getURI(), _locator.getCPL());

        if (uri == null)
            uri = _locator.getFile().getURI();

        IJspCompilerOptions compilerOptions = (IJspCompilerOptions)_locator.getCPL().getFeature(IJspCompilerOptions.class);
        String packagePrefix = compilerOptions.getCompilerOption("packagePrefix");

        // Tag files and pages use different class-naming rules, and both apply the configured
        // package prefix.
        String fullClassName = _locator.getPage().directives.isTagFile() ?
                               JavaTransformUtils.computeTagClassName(uri.toString(), packagePrefix)
                               : JavaTransformUtils.getFullClassName(uri.toString(), false, packagePrefix);

        // Dots become directory separators, so the class "p.q.R" maps to "p/q/R.java".
        StringBuilder builder = new StringBuilder(fullClassName.replace('.', '/'));
        builder.append(".java");

        // Use the file protocol
        return FS.getIFile("file", builder.toString());
    }

    public Object getCheckResultCookie(Object key)
    {
        // Cookies are kept on the locator, so they remain available after this context is
        // discarded.
        return _locator.getCheckResultCookie(key);
    }

    public void setCheckResultCookie(Object key, Object cookie)
    {
        _locator.setCheckResultCookie(key, cookie);
    }

    public void addDiagnostic(IAstNode          node,
                              String            messageId,
                              Object[]          messageArgs,
                              int               severity,
                              ResourceBundle bundleOverride)
    {
        // Diagnostics are ignored.
    }
}
