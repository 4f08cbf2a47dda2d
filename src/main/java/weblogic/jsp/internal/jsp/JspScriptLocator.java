package weblogic.jsp.internal.jsp;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.LocatorBase;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The locator of a page's generated Java: its compiler diagnostics moved back onto the page.
 */
public class JspScriptLocator extends LocatorBase {

    private final JspLocator _pageLocator;
    private final IFile _javaFile;
    private final ICompositeFileBuilder.IMappedSourceFile _mapped;
    private DiagnosticList _diagnostics;

    public JspScriptLocator(JspLocator pageLocator, IFile javaFile,
                            ICompositeFileBuilder.IMappedSourceFile mapped) {
        _pageLocator = pageLocator;
        _javaFile = javaFile;
        _mapped = mapped;
    }

    public JspLocator getPageLocator() {
        return _pageLocator;
    }

    /** The generated Java file. */
    public IFile getJavaFile() {
        return _javaFile;
    }

    public ICompositeFileBuilder.IMappedSourceFile getMappedSourceFile() {
        return _mapped;
    }

    /** The tree of the generated Java. */
    public IAst getAst() {
        return _mapped.getLocator().getAst();
    }

    public ICheckResult getCheckResult() {
        return _mapped.getCheckResult();
    }

    /**
     * The Java diagnostics at the page positions of the code they are about; read-only.
     */
    public synchronized DiagnosticList getDiagnosticList(boolean aggregateUpstream) {
        if (_diagnostics == null)
            _diagnostics = _mapped.harvestDiagnostics(true, null);
        return _diagnostics;
    }
}
