/*
 * Base for nodes whose whole text sits in the first token between a fixed prefix and suffix, such
 * as the comment, declaration, expression and EL nodes. createStructure adds one structure node
 * under the parent, strips the delimiters to get its value and marks it unparseable when the
 * suffix is missing. These nodes have no structure children; an attached language node, if any,
 * supplies the nested AST.
 */
package weblogic.jsp.internal.jsp.ast;

import java.util.Collections;
import java.util.List;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.languages.IIncludeInfo;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.languages.jsptransition.ILangNode;

/**
 * A JspNode whose text is enclosed by a prefix and a suffix.
 */
public abstract class Code extends JspNode {
    public ILangNode node;

    protected abstract String getPrefix();

    protected abstract String getSuffix();

    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode me = builder.createNode(getStructureCode(), this);
        builder.addChild(parent, me);

        // The prefix is cut by length only, so the lexeme must begin with it. "<%= x %>" becomes "
        // x %>" here and " x " after the suffix check; an unterminated "<%= x" keeps " x" and is
        // flagged Unparseable.
        String strNodeValue = getFirstToken().getLexeme().substring(getPrefix().length());
        if (strNodeValue.endsWith(getSuffix())) {
            strNodeValue = strNodeValue.substring(0, strNodeValue.length() - getSuffix().length());
        } else {
            builder.setProperty(me, DOMStructureX.Unparseable, Boolean.TRUE);
        }

        builder.setProperty(me, DOMStructureX.NodeValue, strNodeValue);

        return me;
    }

    public Code(IIncludeInfo info) {
        _includeInfo = info;
    }
    /**
     * Returns null until node is assigned.
     */
    public IAst getNestedAst() {
        if (node == null) return null;
        return node.getAst();
    }

    /**
     * These nodes are leaves in the structure tree, so adding a child is refused.
     */
    public void addStructureChild(IStructureAstNode child) {
        throw new UnsupportedOperationException();
    }

    public List getStructureChildren() {
        return Collections.EMPTY_LIST;
    }

    public IIncludeInfo getIncludeInfo() {
        return _includeInfo;
    }

    private IIncludeInfo _includeInfo;
}
