/*
 * Root node of a CSS tree. createStructure makes the document node and lets each child attach its
 * own node beneath it. It ignores the parent argument and only returns its node to the caller.
 */
package weblogic.jsp.internal.css;

import java.util.Iterator;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.css.CSSStructure;
import weblogic.jsp.languages.css.IStructureAstNode;

public class CSSDocument extends CSSAstNode
{

    public CSSDocument() {
        super(CSSStructure.Document);
    }
    
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode node = builder.createNode(getStructureCode(), this);
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) {
            IStructureAstNode child = (IStructureAstNode) it.next();
            child.createStructure(ast, builder, node);
        }
        return node;
    }
}
