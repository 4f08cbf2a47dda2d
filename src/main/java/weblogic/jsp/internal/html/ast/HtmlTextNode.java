/*
 * Represents a run of text in the HTML tree and emits a Text structure node whose value is the
 * source text between the node's starting and ending offsets.
 */
package weblogic.jsp.internal.html.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlTextNode extends HtmlNode
{
  public HtmlTextNode(IStructureAstNode parent, IToken first)
  {
    super(parent, first);
  }

  @Override
  public IStructureNode createStructure(IAst ast,
                                        IStructureBuilder builder, 
                                        IStructureNode parent)
  {
    IStructureNode me = builder.createNode(getStructureCode(), this);
    // Children are not visited, so anything registered under a text node is left out of the
    // structure.
    builder.addChild(parent, me);
    builder.setProperty(me, DOMStructureX.NodeValue, getValue(ast));
    return me;
  }

  public StructureCode getStructureCode()
  {
    return DOMStructureX.Text;
  }
  
  public String getValue(IAst ast)
  {
    int start = getStartingOffset();
    int end = getEndingOffset();
    // Reads end minus start characters from start; e.g. offsets 10 and 15 give the five characters
    // at 10 through 14.
    return ast.getTokenStream().getTextBuffer().getText(start, end - start);
  }
  

}
