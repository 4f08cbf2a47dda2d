/*
 * A directive tag node whose include information comes from the included-file node stored as its
 * first child.
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class Directive extends TagElement {
    public Directive(ITokenStream tokenStream) {
        super(tokenStream);
    }

    public int getNodeType() {
        return DIRECTIVE;
    }

    public StructureCode getStructureCode() {
        return JspStructureX.Directive;
    }

    /**
     * Requires the first child to be an IncludedFile; with no children, getFirstChild returns null
     * and the field access throws.
     */
    public IIncludeInfo getIncludeInfo() {
        return ((IncludedFile) getFirstChild())._includeInfo;
    }
}
