/*
 * Holds the StructureCode constants that tag the parts of a DOM-style markup tree, from node
 * names, values and attributes to text, CDATA, end tags and unparseable regions. Each code gets a
 * name built from this class's qualified name plus a suffix, so its string differs from
 * same-suffix codes declared elsewhere, such as JspStructureX.Document.
 */
package weblogic.jsp.compiler.jsp;

import weblogic.jsp.wlw.lang.StructureCode;

public class DOMStructureX {

  public static final StructureCode NodeName  = new StructureCode(DOMStructureX.class.getName() + ".NodeName");
  public static final StructureCode NodeValue = new StructureCode(DOMStructureX.class.getName() + ".NodeValue");
  public static final StructureCode SourceText = new StructureCode(DOMStructureX.class.getName() + ".SourceText");  
  public static final StructureCode AttributeList = new StructureCode(DOMStructureX.class.getName() + ".AttributeList");
  public static final StructureCode Attribute = new StructureCode(DOMStructureX.class.getName() + ".Attribute");
  public static final StructureCode Text = new StructureCode(DOMStructureX.class.getName() + ".Text");
  public static final StructureCode CDATA = new StructureCode(DOMStructureX.class.getName() + ".CDATA");
  /**
   * The name suffix here is upper-case ".NONE", unlike the mixed-case field name, so code that
   * matches on the string must use that spelling.
   */
  public static final StructureCode None = new StructureCode(DOMStructureX.class.getName() + ".NONE");
  public static final StructureCode EndTag = new StructureCode(DOMStructureX.class.getName() + ".EndTag");
  public static final StructureCode Unparseable = new StructureCode(DOMStructureX.class.getName() + ".Unparseable");  
  public static final StructureCode QuoteDelimiter = new StructureCode(DOMStructureX.class.getName() + ".QuoteDelimiter");
  public static final StructureCode TagLibraryInfoFeature = new StructureCode(DOMStructureX.class.getName() + ".TagLibraryInfoFeature");
}
