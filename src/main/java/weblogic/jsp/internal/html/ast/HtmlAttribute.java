/*
 * Represents one named HTML attribute in the parse tree and turns it into a structure node. The
 * constructor registers it with its parent, and createStructure emits an Attribute node carrying
 * the name, attaches it under the given parent node and then recurses into its own children.
 */
package weblogic.jsp.internal.html.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlAttribute extends HtmlNode
{
  String _strAttributeName;
  
  public HtmlAttribute(IStructureAstNode parent, IToken first, String strAttributeName)
  {
    super(parent, first);
    _strAttributeName = strAttributeName;
  }

  @Override
  public IStructureNode createStructure(IAst ast,
                                        IStructureBuilder builder, 
                                        IStructureNode parent)
  {
    IStructureNode me = builder.createNode(getStructureCode(), this);
    builder.setProperty(me, DOMStructureX.NodeName, _strAttributeName);
    builder.addChild(parent, me);
    // Children are built after this node is attached, so they land under it in the order they were
    // added.
    createChildStructure(ast, builder, me);
    return me;
  }

  @Override
  public StructureCode getStructureCode()
  {
    return DOMStructureX.Attribute;
  }

  public String getName()
  {
    return _strAttributeName;
  }
  
}
