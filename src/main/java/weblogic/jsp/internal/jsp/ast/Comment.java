/*
 * A JSP comment node delimited by "<%--" and "--%>", so "<%-- note --%>" gives the value " note ".
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class Comment extends Code {
    public Comment(IIncludeInfo info) {
        super(info);
    }
    public int getNodeType() {
        return COMMENT;
    }

    protected String getPrefix() {
        return "<%--";
    }

    public StructureCode getStructureCode() {
        return JspStructureX.Comment;
    }

    protected String getSuffix() {
        return "--%>";
    }
}
