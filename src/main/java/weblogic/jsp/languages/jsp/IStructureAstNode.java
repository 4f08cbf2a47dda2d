package weblogic.jsp.languages.jsp;

import java.util.List;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * Parser constructed AST node that is capable of creating nodes in
 * the structure model
 * <p>
 * The interface extends the compilers IAstNode that provides parent/type/token
 *  access and navigation for leaf node creation.
 *
 */
public interface IStructureAstNode extends IAstNode {

    /**
     * Narrows nothing: returns the plain AST parent, which may differ from getStructureParent.
     */
    public IAstNode getParent();
    
    public StructureCode getStructureCode();

    public List getStructureChildren();

    public IStructureAstNode getStructureParent();

    public void addStructureChild(IStructureAstNode node);


    /**
     * Lets the node's extent grow as the parser reaches later tokens.
     */
    public void setLastToken(IToken token);


    /**
     * Builds this node's structure entry under parent in the given builder.
     */
    public IStructureNode createStructure(IAst ast, IStructureBuilder structureBuilder,
                                    IStructureNode parent);


    /**
     * Zero-length token marking a nested language position at a fixed offset.
     */
    public static class FakeToken implements IToken {

        int _offset;
        /**
         * Start and end are both this offset, so the token covers no text.
         */
        public FakeToken(int offset) {
            _offset = offset;
        }

        public int getEndingOffset() {
            return _offset;
        }

        public String getLexeme() {
            // Empty lexeme, matching size 0.
            return "";
        }

        public ITokenStream getNestedLanguageTokens() {
            // A marker that carries no nested token stream, although isNestedLanguageMarker is
            // true.
            return null;
        }

        public int getSize() {
            return 0;
        }

        public int getStartingOffset() {
            return _offset;
        }

        public int getType() {
            // -1 stays outside the token type codes the lexers assign.
            return -1;
        }

        public boolean isNestedLanguageMarker() {
            return true;
        }
    }
}
