package weblogic.jsp.internal.jsp;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.languages.LocatorBase;
import weblogic.jsp.languages.jsp.IJspLocator;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Locator of a JSP-side file (a page, tag file or tag library descriptor) of a CPL: collects the
 * diagnostics reported while it is checked.
 */
public class JspLocator extends LocatorBase implements IJspLocator {

    private final IAst _ast;
    private final ICPL _cpl;
    private final IFile _file;
    private final DiagnosticList _diagnosticList;

    public JspLocator(IAst ast, ICPL cpl, IFile file) {
        _ast = ast;
        _cpl = cpl;
        _file = file;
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

    public ICheckResult getCheckResult() {
        return null;
    }

    public void setReadOnly() {
        _diagnosticList.setReadOnly();
    }

    /**
     * While checking this is the writable list; once read-only, aggregateUpstream merges in the
     * parse diagnostics.
     */
    public DiagnosticList getDiagnosticList(boolean aggregateUpstream) {
        if (aggregateUpstream && _diagnosticList.isReadOnly())
            return new DiagnosticList(_diagnosticList, _ast.getDiagnosticList(true));
        return _diagnosticList;
    }
}
