/*
 * Minimal AST node whose first and last token are the same single token; it reports no children
 * and the node type -1.
 */
package weblogic.jsp.internal.jsp.tag;

import java.util.Collections;
import java.util.List;

import weblogic.jsp.compiler.AstNode;
import weblogic.jsp.compiler.IToken;

public class StructureNode extends AstNode {
    public StructureNode(IToken token){
        _last = token;
        _first = token;
    }
    
    @Override
    public List getChildren() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public int getNodeType() {
        return -1;
    }
}
