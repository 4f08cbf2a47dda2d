/*
 * Defines StructureCode instances for XML structure: node kinds (document, element, attribute,
 * text, comment) followed by codes with a PROP suffix. The class-name prefix keeps ATTRIBUTE and
 * COMMENT distinct from AnnotationConstants' codes of the same name.
 */
package weblogic.jsp.wlw.lang;

/**
 * Constants that can be used for information interrogation during structure analysis.
 * 
 */
public class XmlConstants {

  public static final StructureCode DOCUMENT = new StructureCode(XmlConstants.class.getName() + ".DOCUMENT");
  public static final StructureCode ELEMENT = new StructureCode(XmlConstants.class.getName() + ".ELEMENT");
  public static final StructureCode ATTRIBUTE = new StructureCode(XmlConstants.class.getName() + ".ATTRIBUTE");
  public static final StructureCode TEXT = new StructureCode(XmlConstants.class.getName() + ".TEXT");
  public static final StructureCode COMMENT = new StructureCode(XmlConstants.class.getName() + ".COMMENT");
  
  /**
   * The PROP codes are separate objects from the node-kind codes above, so TEXTPROP never equals
   * TEXT.
   */
  public static final StructureCode NAMEPROP = new StructureCode(XmlConstants.class.getName() + ".NAMEPROP");
  public static final StructureCode TEXTPROP = new StructureCode(XmlConstants.class.getName() + ".TEXTPROP");
  public static final StructureCode COMMENTPROP = new StructureCode(XmlConstants.class.getName() + ".COMMENTPROP");
}
