/*
 * Groups an element's attributes into one AttributeList structure node; the individual attribute
 * nodes are built beneath it when createStructure recurses into its children.
 */
package weblogic.jsp.internal.html.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlAttributeList extends HtmlNode
{
  public HtmlAttributeList(IToken first)
  {
    // A null parent keeps the list out of any child list; HtmlElement sets its parent field
    // directly and builds the list itself.
    super(null, first);
  }

  @Override
  public IStructureNode createStructure(IAst ast,
                                        IStructureBuilder builder, 
                                        IStructureNode parent)
  {
    IStructureNode me = builder.createNode(getStructureCode(), this);
    builder.addChild(parent, me);
    createChildStructure(ast, builder, me);
    return me;
  }

  @Override
  public StructureCode getStructureCode()
  {
    return DOMStructureX.AttributeList;
  }
}
