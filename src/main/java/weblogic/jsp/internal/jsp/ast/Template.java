package weblogic.jsp.internal.jsp.ast;

import java.util.Collections;
import java.util.List;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Template text: written to the response as it stands.
 */
public class Template extends JspNode {

    private final String _text;

    public Template(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }

    public int getNodeType() {
        return TEMPLATE;
    }

    public StructureCode getStructureCode() {
        return DOMStructureX.Text;
    }

    public List getStructureChildren() {
        return Collections.EMPTY_LIST;
    }

    public void addStructureChild(IStructureAstNode child) {
        throw new UnsupportedOperationException();
    }

    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode me = builder.createNode(getStructureCode(), this);
        builder.addChild(parent, me);
        builder.setProperty(me, DOMStructureX.NodeValue, _text);
        return me;
    }
}
