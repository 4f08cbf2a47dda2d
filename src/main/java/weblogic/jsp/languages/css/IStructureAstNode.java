package weblogic.jsp.languages.css;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.wlw.lang.StructureCode;

/**
 * IStructureAstNode is used to construct an IStructureNode from an IAstNode
 * representing part of a language code.
 */
public interface IStructureAstNode extends IAstNode {
  /**
   * Get the StructureCode
   */
  public StructureCode getStructureCode();
  
  /**
   * Build the structure node for this AST Node.
   * 
   * @param ast The AST containing this node.
   * @param builder The structure builder.
   * @param parentNode The parent structure node of the structure node to be built.
   * @return The structure node for this AST node
   */
  public IStructureNode createStructure(IAst ast, IStructureBuilder builder,
      IStructureNode parentNode);
}
