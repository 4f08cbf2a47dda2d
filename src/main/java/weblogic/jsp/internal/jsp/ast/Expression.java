/*
 * A JSP expression node delimited by "<%=" and "%>", so "<%= x %>" gives the value " x ".
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class Expression extends Code {
    public Expression(IIncludeInfo info) {
        super(info);
    }

    public int getNodeType() {
        return EXPRESSION;
    }

    protected String getPrefix() {
        return "<%=";
    }

    public StructureCode getStructureCode() {
        return JspStructureX.Expression;
    }

    protected String getSuffix() {
        return "%>";
    }
    
}
