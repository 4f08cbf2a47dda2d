/*
 * Locator produced by the cssclass analyzer's check step: a CSSLocator over the AST that also
 * keeps the outer check context it was given.
 */
package weblogic.jsp.internal.css.info;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.internal.css.CSSAnalyzer;
import weblogic.jsp.internal.css.CSSLocator;
import weblogic.jsp.languages.jsp.nestedlang.IOuterCheckContext;

public class CSSInfoLocator extends CSSLocator {

    private IOuterCheckContext _outerCtx;

    CSSInfoLocator(IAst ast, CSSAnalyzer analyzer, IOuterCheckContext outerCtx) {
        super(ast, analyzer);
        _outerCtx = outerCtx;
    }
}
