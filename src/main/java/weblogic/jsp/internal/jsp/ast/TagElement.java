package weblogic.jsp.internal.jsp.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.html.HtmlStructureX;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.internal.jsp.tag.TagNode;
import weblogic.jsp.languages.css.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * An element of the page: an HTML element here; actions and directives are subclasses. Its
 * children are the content between its start and end tags.
 */
public class TagElement extends JspParentNode {

    private final ITokenStream _tokenStream;
    private TagNode _tag;
    /** The token that ends the start tag (">" or "/>"). */
    public IToken startTagEnd;
    /** The end tag, or null for an empty or unterminated element. */
    public IToken endTagFirst;

    public TagElement(ITokenStream tokenStream) {
        _tokenStream = tokenStream;
    }

    public ITokenStream getTokenStream() {
        return _tokenStream;
    }

    public TagNode getTag() {
        return _tag;
    }

    public void setTag(TagNode tag) {
        _tag = tag;
    }

    public String getTagName() {
        return _tag.getQualifiedName();
    }

    public int getNodeType() {
        return ELEMENT;
    }

    public StructureCode getStructureCode() {
        return HtmlStructureX.Element;
    }

    /**
     * The element's node names the tag; an attribute list node holds one node for each attribute
     * with its name and value, and the structure of the attribute's nested tree (a style's CSS)
     * under it. The content follows.
     */
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode me = builder.createNode(getStructureCode(), this);
        builder.setProperty(me, DOMStructureX.NodeName, getTagName());
        if (parent != null)
            builder.addChild(parent, me);
        if (_tag.attrs != null) {
            IStructureNode list = builder.createNode(DOMStructureX.AttributeList, this);
            builder.addChild(me, list);
            for (TagNode.Attribute a = _tag.attrs; a != null; a = a.next) {
                IStructureNode attr = builder.createNode(DOMStructureX.Attribute, a);
                builder.setProperty(attr, DOMStructureX.NodeName, a.name);
                builder.setProperty(attr, DOMStructureX.NodeValue, a.value);
                builder.addChild(list, attr);
                IAst nested = a.getNestedAst();
                if (nested != null && nested.getRoot() instanceof IStructureAstNode)
                    builder.addChild(attr, ((IStructureAstNode)nested.getRoot())
                        .createStructure(nested, builder, null));
            }
        }
        createChildStructure(ast, builder, me);
        return me;
    }
}
