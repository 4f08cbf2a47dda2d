/*
 * Defines the StructureCode instances for the parts of a JavaDoc comment, such as text, block and
 * inline tags and their names, targets and descriptions. It also has a check that recognises these
 * codes by their label.
 */
package weblogic.jsp.wlw.lang;

/**
 * @exclude
 */
public class JavaDocConstants {
  
  public static final StructureCode JAVA_DOC_COMMENT = new StructureCode(JavaDocConstants.class.getName() + ".JAVA_DOC_COMMENT");
  public static final StructureCode JAVA_DOC_TEXT = new StructureCode(JavaDocConstants.class.getName() + ".JAVA_DOC_TEXT");
  public static final StructureCode JAVA_DOC_INLINE_TAG = new StructureCode(JavaDocConstants.class.getName() + ".JAVA_DOC_INLINE_TAG");
  public static final StructureCode JAVA_DOC_TAG = new StructureCode(JavaDocConstants.class.getName() + ".JAVA_DOC_TAG");
  
  public static final StructureCode VALUE = new StructureCode(JavaDocConstants.class.getName() + ".VALUE");

  public static final StructureCode TAG_NAME = new StructureCode(JavaDocConstants.class.getName() + ".TAG_NAME");  
  public static final StructureCode NAME = new StructureCode(JavaDocConstants.class.getName() + ".NAME");

  public static final StructureCode TAG_TARGET = new StructureCode(JavaDocConstants.class.getName() + ".TAG_TARGET");  
  public static final StructureCode TAG_DESCRIPTION = new StructureCode(JavaDocConstants.class.getName() + ".TAG_DESCRIPTION");  
  
  public static final StructureCode SECTION = new StructureCode(JavaDocConstants.class.getName() + ".SECTION");  

  /**
   * Tests only the label prefix. JAVA_DOC_TAG's label starts with
   * weblogic.jsp.wlw.lang.JavaDocConstants. and returns true, while JavaConstants.VALUE returns
   * false. A null code throws NullPointerException from toString, and any code built elsewhere
   * with a matching label also passes.
   */
  public static final boolean isJavaDocConstant(StructureCode code) {
    String name = code.toString();
    return name.startsWith(JavaDocConstants.class.getName() + ".");
  }
}
