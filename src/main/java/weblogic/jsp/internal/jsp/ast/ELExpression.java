/*
 * An EL expression node delimited by "${" and "}", so "${user.name}" gives the value "user.name".
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class ELExpression extends Code {
    public ELExpression(IIncludeInfo info) {
        super(info);
    }

    public int getNodeType() {
        return ELNODE;
    }

    protected String getPrefix() {
        return "${";
    }

    public StructureCode getStructureCode() {
        return JspStructureX.ELExpression;
    }

    protected String getSuffix() {
        return "}";
    }

}
