package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * The text between "<%" and "%>" becomes the node value.
 */
public class Scriptlet extends Code {
    public Scriptlet(IIncludeInfo info) {
        super(info);
    }

    public int getNodeType() {
        return SCRIPTLET;
    }

    protected String getPrefix() {
        return "<%";
    }

    public StructureCode getStructureCode() {
        return JspStructureX.Scriptlet;
    }

    protected String getSuffix() {
        return "%>";
    }
}
