/*
 * Models an HTML element with its tag name, end tag text and a dedicated attribute list, and
 * converts it into an Element structure node. The attribute list is kept apart from the ordinary
 * children, so createStructure emits the attribute list before the element's body children.
 */
package weblogic.jsp.internal.html.ast;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.client.IStructureBuilder;
import weblogic.jsp.compiler.client.IStructureNode;
import weblogic.jsp.compiler.html.HtmlStructureX;
import weblogic.jsp.compiler.jsp.DOMStructureX;
import weblogic.jsp.languages.jsp.IStructureAstNode;
import weblogic.jsp.wlw.lang.StructureCode;

public class HtmlElement extends HtmlNode implements IStructureAstNode
{
  String _strTagName;
  String _strEndTag;
  HtmlAttributeList _attrs;
  boolean _unterminated;

  public HtmlElement(IStructureAstNode parent, IToken first, String strTagName)
  {
    super(parent, first);
    _strTagName = strTagName;
    // The list gets a null parent so it does not enter this element's child list; setting _parent
    // directly still lets the list's getStructureParent return this element.
    _attrs = new HtmlAttributeList(first);
    _attrs._parent = this;
    // New elements start unterminated until setUnterminated(false) is called.
    setUnterminated(true);
  }

  @Override
  public IStructureNode createStructure(IAst ast,
                                        IStructureBuilder builder, 
                                        IStructureNode parent)
  {
    IStructureNode me = builder.createNode(getStructureCode(), this);
    builder.setProperty(me, DOMStructureX.NodeName, _strTagName);
    builder.addChild(parent, me);    
    // The EndTag property is set even when setEndTag was never called, in which case its value is
    // null.
    builder.setProperty(me, DOMStructureX.EndTag, _strEndTag);
    
    _attrs.createStructure(ast, builder, me);
    createChildStructure(ast, builder, me);
    return me;
  }

  @Override
  public StructureCode getStructureCode()
  {
    return HtmlStructureX.Element;
  }
  
  public void setTagName(String name)
  {
    _strTagName = name;
  }

  public String getTagName()
  {
    return _strTagName;
  }
  
  public void setEndTag(String str)
  {
    _strEndTag = str;    
  }

  public HtmlAttributeList getAttributeList()
  {
    return _attrs;
  }

  public boolean isUnterminated()
  {
    return _unterminated;
  }

  /**
   * Overrides the base setter and writes this class's own flag, so HtmlNode's _isUnterminated
   * stays false for elements.
   */
  public void setUnterminated(boolean fUnterminated)
  {
    _unterminated = fUnterminated;
  }
}
