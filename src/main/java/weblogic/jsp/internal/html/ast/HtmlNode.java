/*
 * Base class for the HTML parse tree: each node records its first and last tokens, keeps an
 * ordered list of structure children and a parent link, and builds its subtree's structure through
 * createChildStructure. Constructing a node with a non-null parent appends it to that parent's
 * children, so children are visited in creation order. getParent and getStructureChildren are
 * views over the same parent link and child list.
 */
package weblogic.jsp.internal.html.ast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import weblogic.jsp.compiler.AstNode;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IAstNode;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.languages.jsp.IStructureAstNode;

public abstract class HtmlNode extends AstNode implements IStructureAstNode
{
  boolean _isUnterminated;
  /**
   * Created lazily on the first addStructureChild; null means no children, which getChildren
   * reports as an empty list.
   */
  List _lstChildren;
  IStructureAstNode _parent;

  public HtmlNode(IStructureAstNode parent, IToken first)
  {
    setFirstToken(first);
    // A null parent skips registration; the page root and attribute lists are built this way.
    if (parent != null) {
      parent.addStructureChild(this);
      _parent = parent;
    }
  }

  public void setFirstToken(IToken token)
  {
    _first = token;
  }

  public void setLastToken(IToken token)
  {
    _last = token;
  }

   public void addStructureChild(IStructureAstNode child)
  {
    if (_lstChildren == null) {
      _lstChildren = new ArrayList();
    }
    _lstChildren.add(child);
  }

  @Override
  public List getChildren()
  {
    if (_lstChildren == null) {
      // The shared empty list is immutable, so callers must add children through addStructureChild
      // rather than through this list.
      return Collections.EMPTY_LIST;
    }
    return _lstChildren;
  }

  @Override
  public int getNodeType()
  {
    return 0;
  }

  protected void createChildStructure(IAst ast,
                                      IStructureBuilder builder, 
                                      IStructureNode parent)
  {
    Iterator it = getChildren().iterator();
    while (it.hasNext()) {
      // The cast holds only for children added through addStructureChild.
      IStructureAstNode child = (IStructureAstNode) it.next();
      child.createStructure(ast, builder, parent);
    }
  }
  
  public List getStructureChildren()
  {
    return getChildren();
  }

  public boolean isUnterminated()
  {
    return _isUnterminated;
  }

  public void setUnterminated(boolean isUnterminated)
  {
    _isUnterminated = isUnterminated;
  }

  public IStructureAstNode getStructureParent()
  {
    return _parent;
  }

  @Override
  public IAstNode getParent() {
    return getStructureParent();
  }
}
