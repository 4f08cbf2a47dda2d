/*
 * Represents an HTML comment in the parse tree: it registers with its parent on construction, and
 * createStructure emits a Comment structure node under the supplied parent before building any
 * child nodes beneath it.
 */
package weblogic.jsp.internal.html.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.html.HtmlStructureX;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlCommentNode extends HtmlNode
{
  public HtmlCommentNode(IStructureAstNode parent, IToken first)
  {
    super(parent, first);
  }

  @Override
  public IStructureNode createStructure(IAst ast,
                                        IStructureBuilder builder, 
                                        IStructureNode parent)
  {
    IStructureNode me = builder.createNode(getStructureCode(), this);
    builder.addChild(parent, me);
    // Any children added through addStructureChild are emitted under the comment node; with none,
    // nothing more is built.
    createChildStructure(ast, builder, me);
    return me;
  }

  @Override
  public StructureCode getStructureCode()
  {
    return HtmlStructureX.Comment;
  }  
}
