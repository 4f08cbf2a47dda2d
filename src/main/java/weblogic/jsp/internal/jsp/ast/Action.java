/*
 * AST node for a JSP action tag: it keeps the include information for its start and its end,
 * reports the ACTION node type and structure code, and adds an end-tag property to its structure
 * node when it is not empty. The public fields are plain flags and numbers that other code reads
 * and sets; actionType holds one of the ACTION_* constants.
 */
package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.compiler.jsp.JspStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.wlw.lang.StructureCode;

public class Action extends TagElement {
    public Action(ITokenStream tokenStream, IIncludeInfo startIncludeInfo,
        IIncludeInfo endIncludeInfo) {
        super(tokenStream);
        _startIncludeInfo = startIncludeInfo;
        _endIncludeInfo = endIncludeInfo;
    }

    public int getNodeType() {
        return ACTION;
    }

    public StructureCode getStructureCode() {
        return JspStructureX.Action;
    }

    /**
     * The parent class builds the node; for a non-empty action the tag name is also recorded as
     * EndTag. empty defaults to false, so this happens unless a caller sets it.
     */
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode ret = super.createStructure(ast, builder, parent);
        if (!empty) {
            builder.setProperty(ret, DOMStructureX.EndTag, getTagName());
        }
        return ret;
    }

    /**
     * actionType is never set in this class; its default of 0 matches ACTION_NORMAL.
     */
    public int getActionType() {
        return actionType;
    }

    public IIncludeInfo getIncludeInfo() {
        return _startIncludeInfo;
    }

    public IIncludeInfo getEndIncludeInfo() {
        return _endIncludeInfo;
    }

    /**
     * Only the end include info can change after construction; the start one is final.
     */
    public void setEndIncludeInfo(IIncludeInfo endIncludeInfo) {
        _endIncludeInfo = endIncludeInfo;
    }

    public boolean canGenMethod = true;
    public boolean isSecondTransform = false;
    public boolean transformDone = false;
    /**
     * Both default to -1 until a caller assigns them.
     */
    public int tagNumber = -1;
    public int tagId = -1;
    public int actionType;
    private final IIncludeInfo _startIncludeInfo;
    private IIncludeInfo _endIncludeInfo;
    public boolean empty;

    /**
     * The values 0 to 12 are distinct; ACTION_TEXT is 1 and ACTION_XMLELEMENT is 2 despite their
     * declaration order.
     */
    public static final int ACTION_NORMAL = 0;
    public static final int ACTION_XMLELEMENT = 2;
    public static final int ACTION_TEXT = 1;
    public static final int ACTION_DECLARATION = 3;
    public static final int ACTION_SCRIPTLET = 4;
    public static final int ACTION_EXPRESSION = 5;
    public static final int ACTION_DIRECTIVE = 6;
    public static final int ACTION_ROOT = 7;
    public static final int ACTION_ATTRIBUTE = 8;
    public static final int ACTION_BODY = 9;
    public static final int ACTION_OUTPUT = 10;
    public static final int ACTION_ELEMENT = 11;
    public static final int ACTION_INVOKE = 12;
}
