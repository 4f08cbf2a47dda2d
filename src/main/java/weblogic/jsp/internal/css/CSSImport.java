/*
 * Import node whose target is read lazily from its tokens. It builds a structure node with its
 * children's nodes beneath it, attached under the parent when one is given.
 */
package weblogic.jsp.internal.css;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.css.CSSStructure;
import weblogic.jsp.compiler.css.ast.ICSSImport;
import weblogic.jsp.languages.css.IStructureAstNode;

public class CSSImport extends CSSAstNode implements ICSSImport
{
    private String _import;
    
    public CSSImport() {
        super(CSSStructure.Import);
    }
    
    public String getImport() {
        // The result is cached. If tokens are not set yet, null is returned and the scan is tried
        // again on a later call.
        if (_import == null && _tokens != null) {
            // In CSSLanguage's token table, types 10 and 29 both map to the STRING class.
            for (Iterator it = _tokens.iterator(); it.hasNext(); ) {
                IToken token = (IToken) it.next();
                //the lexeme of the last token of type 10 or 29 is the import
                if (token.getType() == 10
                        || token.getType() == 29) {
                    _import = token.getLexeme();
                }
            }
            // When no token matches, the empty string is cached, so the scan is not repeated.
            if (_import == null) {
                _import = "";
            }
        }
        return _import;
    }
    
    public List getMediaTypes() {
        // Media types are not collected, and the returned list is always empty and immutable.
        return Collections.EMPTY_LIST;
    }
    
    public IStructureNode createStructure(IAst ast, IStructureBuilder builder, IStructureNode parent) {
        IStructureNode node = builder.createNode(getStructureCode(), this);
        for (Iterator it = getChildren().iterator(); it.hasNext(); ) {
            IStructureAstNode child = (IStructureAstNode) it.next();
            child.createStructure(ast, builder, node);
        }
        if (parent != null) {
            builder.addChild(parent, node);
        }
        return node;
    }
}
