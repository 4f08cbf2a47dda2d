package weblogic.jsp.internal.jsp;

import java.util.HashMap;
import java.util.Map;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.internal.jsp.ast.JspPage;
import weblogic.jsp.languages.jsp.IJspLocator;
import weblogic.jsp.languages.jsp.nestedlang.OuterLanguageLocator;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Locator of a JSP-side file (a page, tag file or tag library descriptor) of a CPL: collects the
 * diagnostics reported while it is checked. For a page it also keeps the locators of the
 * languages nested in it, of its template text and of its generated Java (the script locator).
 */
public class JspLocator extends OuterLanguageLocator implements IJspLocator {

    private final IAst _ast;
    private final ICPL _cpl;
    private final IFile _file;
    private final ICheckResult _checkResult;
    private final DiagnosticList _diagnosticList;
    private final Map<Object, Object> _checkResultCookies = new HashMap<Object, Object>();
    private ILocator _templateLocator;
    /** The locator of the page's generated Java, once it is compiled. */
    JspScriptLocator _locatorScript;

    public JspLocator(IAst ast, ICPL cpl, IFile file) {
        this(ast, cpl, file, null);
    }

    /**
     * The locator of a page that the analyzer checks, with the result of its last check.
     */
    public JspLocator(IAst ast, JspAnalyzer analyzer, ICheckResult checkResult) {
        this(ast, analyzer.getCPL(), analyzer.getFile(), checkResult);
    }

    private JspLocator(IAst ast, ICPL cpl, IFile file, ICheckResult checkResult) {
        _ast = ast;
        _cpl = cpl;
        _file = file;
        _checkResult = checkResult;
        _diagnosticList = new DiagnosticList(ast.getLanguage(),
                                             ast.getTokenStream().getAbsoluteLineInfo());
    }

    public IAst getAst() {
        return _ast;
    }

    public ICPL getCPL() {
        return _cpl;
    }

    public IFile getFile() {
        return _file;
    }

    /**
     * The page, or null for a tag library descriptor.
     */
    public JspPage getPage() {
        return _ast.getRoot() instanceof JspPage ? (JspPage)_ast.getRoot() : null;
    }

    public ICheckResult getCheckResult() {
        return _checkResult;
    }

    public void setTemplateLocator(ILocator locator) {
        _templateLocator = locator;
    }

    public JspScriptLocator getScriptLocator() {
        return _locatorScript;
    }

    /**
     * The locator of a tree nested in the page (an attribute's CSS, an EL expression).
     */
    public void setLocator(IAst ast, ILocator locator) {
        setNestedLocator(ast, locator);
    }

    public synchronized Object getCheckResultCookie(Object key) {
        return _checkResultCookies.get(key);
    }

    public synchronized void setCheckResultCookie(Object key, Object cookie) {
        _checkResultCookies.put(key, cookie);
    }

    public void setReadOnly() {
        _diagnosticList.setReadOnly();
    }

    /**
     * While checking this is the writable list. Once read-only, aggregateUpstream merges in the
     * parse diagnostics, and those of the nested languages, the template and the generated Java
     * as nested lists.
     */
    public DiagnosticList getDiagnosticList(boolean aggregateUpstream) {
        if (!aggregateUpstream || !_diagnosticList.isReadOnly())
            return _diagnosticList;
        DiagnosticList nested = new DiagnosticList(_ast.getLanguage(),
                                                   _ast.getTokenStream().getAbsoluteLineInfo());
        aggregateNestedDiagnosticLists(nested);
        if (_templateLocator != null)
            nested.add(_templateLocator.getDiagnosticList(true));
        if (_locatorScript != null)
            nested.add(_locatorScript.getDiagnosticList(true));
        nested.setReadOnly();
        return new DiagnosticList(new DiagnosticList(_diagnosticList, _ast.getDiagnosticList(true)), nested);
    }
}
