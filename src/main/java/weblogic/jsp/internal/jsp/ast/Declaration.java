/*
 * A JSP declaration node delimited by "<%!" and "%>", so "<%! int i; %>" gives the value " int i;
 * ".
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class Declaration extends Code {
    public Declaration(IIncludeInfo info) {
        super(info);
    }

    public int getNodeType() {
        return DECLARATION;
    }

    protected String getPrefix() {
        return "<%!";
    }
    public StructureCode getStructureCode() {
        return JspStructureX.Declaration;
    }

    protected String getSuffix() {
        return "%>";
    }
}
