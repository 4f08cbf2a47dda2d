/*
 * Declaration node that, on first request, splits its source text at the first colon into property
 * and value. It also builds a structure node carrying that text, with the children's structure
 * nodes beneath it.
 */
package weblogic.jsp.internal.css;

import java.util.Iterator;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.css.CSSStructure;
import weblogic.jsp.compiler.css.ast.ICSSDeclaration;
import weblogic.jsp.languages.css.IStructureAstNode;

public class CSSDeclaration extends CSSAstNode implements ICSSDeclaration
{
    private String _property;
    private String _value;
    
    public CSSDeclaration() {
        super(CSSStructure.Declaration);
    }
    
    public String getProperty() {
        _init();
        return _property;
    }
    
    public String getValue() {
        _init();
        return _value;
    }
    
    private void _init() {
        // The split runs again while either part is null, so getProperty and getValue can be
        // called in any order. After one run, both parts are non-null.
        if (_property == null || _value == null) {
            assert _strNodeValue != null : "node value not set";
            // Only the first colon splits and whitespace is kept: 'color:red' gives 'color' and
            // 'red', 'a:b:c' gives 'a' and 'b:c', and 'color : red' gives 'color ' and ' red'.
            int idx = _strNodeValue.indexOf(':');
            if (idx != -1) {
                _property = _strNodeValue.substring(0, idx);
                _value = _strNodeValue.substring(idx + 1);
            } else {
                //no colon in the declaration, so it is incorrect;
                //use empty property and value
                _property = "";
                _value = "";
            }
        }
    }
    
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode node = builder.createNode(getStructureCode(), this);
        // The stored SourceText is the raw declaration text, not the split property and value.
        builder.setProperty(node, CSSStructure.SourceText, getNodeValue());
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) {
            IStructureAstNode child = (IStructureAstNode) it.next();
            child.createStructure(ast, builder, node);
        }
        // A null parent leaves the node detached, and the caller gets it only as the return value.
        if (parent != null) {
            builder.addChild(parent, node);
        }
        return node;
    }
}
