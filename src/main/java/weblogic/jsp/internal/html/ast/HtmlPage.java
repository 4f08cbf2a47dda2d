/*
 * Root of the HTML parse tree, producing the Document structure node for a whole page. It has no
 * parent or first token, and createStructure does not attach its node under the parent argument
 * but returns it as the top of the structure tree.
 */
package weblogic.jsp.internal.html.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.html.HtmlStructureX;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlPage extends HtmlNode
{
  public HtmlPage()
  {
    super(null, null);
  }

  @Override
  public IStructureNode createStructure(IAst ast,
                                        IStructureBuilder builder, 
                                        IStructureNode parent)
  {
    IStructureNode me = builder.createNode(getStructureCode(), this);
    createChildStructure(ast, builder, me);
    // The full page text is stored on the document node after all children are built.
    builder.setProperty(me, DOMStructureX.SourceText, ast.getTokenStream().getTextBuffer().getText());
    return me;
  }

  @Override
  public StructureCode getStructureCode()
  {
    return HtmlStructureX.Document;
  }

}
