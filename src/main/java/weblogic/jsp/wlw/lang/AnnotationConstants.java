/*
 * Defines StructureCode instances for annotation structure: COMMENT, TAG, ATTRIBUTE, NAME and
 * VALUE. Each label is this class's full name plus a suffix, so it never matches a same-named code
 * in another constant class.
 */
package weblogic.jsp.wlw.lang;

public class AnnotationConstants {

  public static final StructureCode COMMENT = new StructureCode(AnnotationConstants.class.getName() + ".COMMENT");
  
  public static final StructureCode TAG = new StructureCode(AnnotationConstants.class.getName() + ".TAG");
  public static final StructureCode ATTRIBUTE = new StructureCode(AnnotationConstants.class.getName() + ".ATTRIBUTE");
  
  public static final StructureCode NAME = new StructureCode(AnnotationConstants.class.getName() + ".NAME");
  public static final StructureCode VALUE = new StructureCode(AnnotationConstants.class.getName() + ".VALUE");
  
}
