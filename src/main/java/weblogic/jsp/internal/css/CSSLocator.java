package weblogic.jsp.internal.css;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.languages.LocatorBase;

/**
 * ILocator implementation for CSS files.
 */
public class CSSLocator extends LocatorBase implements ILocator {

    /**
     * Constructor.  Creates this locator's own read-only diagnostic list.
     * @param ast the ast being wrapped
     * @param analyzer the analyzer creating this locator
     */
    public CSSLocator(IAst ast, CSSAnalyzer analyzer) {
        super();
        _ast = ast;
        _analyzer = analyzer;
        // Built on the token stream's absolute line info and made read-only, so this locator adds
        // no diagnostics of its own.
        _diagnosticList = new DiagnosticList(_ast.getLanguage(), 
                _ast.getTokenStream().getAbsoluteLineInfo());
        _diagnosticList.setReadOnly();
    }

    public IAst getAst() {
        return _ast;
    }

    /**
     * Delegates to the underlying ast
     * @see weblogic.jsp.compiler.ILocator#getLanguage()
     */
    @Override
    public ILanguage getLanguage() {
        return _ast.getLanguage();
    }

    public DiagnosticList getDiagnosticList(boolean aggregateUpstream) {
        if (aggregateUpstream) {
            // Returns a new list combining this locator's diagnostics with the ast's aggregated
            // ones; the false branch returns the shared read-only list.
            return new DiagnosticList(_diagnosticList, _ast.getDiagnosticList(true));
        }
        else {
            return _diagnosticList;
        }
    }

    /**
     * @return the analyzer that created this locator
     */
    public CSSAnalyzer getAnalyzer() {
        return _analyzer;
    }
    
    /**
     * Always returns null
     * 
     * @return null
     */
    public ICheckResult getCheckResult() {
        // This locator produces no check result.
        return null;
    }
    
    protected final IAst _ast;
    protected DiagnosticList _diagnosticList;
    protected CSSAnalyzer _analyzer;

  
}
