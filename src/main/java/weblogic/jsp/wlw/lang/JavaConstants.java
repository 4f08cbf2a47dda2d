/*
 * Holds the codes used to label and query Java source structure: three int keys for information
 * requests, and many StructureCode instances created once when the class loads. A code's label is
 * this class's full name plus a suffix, so it does not collide with the same-named codes of the
 * annotation, XML and JavaDoc constant classes.
 */
package weblogic.jsp.wlw.lang;

/**
 * Constants that can be used for information interrogation during structure analysis.
 *
 */
public class JavaConstants {
  /**
   * The int keys are small consecutive values (0, 1, 2) and form a key space separate from the
   * StructureCode objects below, so a new key needs an unused number.
   */
  public static final int STRUCTURE_INFO_IS_IMPORTED = 0;
  public static final int STRUCTURE_INFO_APPROX_BREAKABLE_LINES = 1;
  public static final int CODE_INFO_BREAKABLE_LINES = 2;
  
  // StructureCodes
  public static final StructureCode UNIT = new StructureCode(JavaConstants.class.getName() + ".UNIT");
  /**
   * StructureCode does not override equals, so a code matches only itself. A fresh StructureCode
   * built from the same label string is unequal under both equals and ==; only toString exposes
   * the label.
   */
  public static final StructureCode PACKAGE = new StructureCode(JavaConstants.class.getName() + ".PACKAGE");
  public static final StructureCode IMPORT = new StructureCode(JavaConstants.class.getName() + ".IMPORT");
  public static final StructureCode CLASS = new StructureCode(JavaConstants.class.getName() + ".CLASS");
  public static final StructureCode FIELD = new StructureCode(JavaConstants.class.getName() + ".FIELD");
  public static final StructureCode METHOD = new StructureCode(JavaConstants.class.getName() + ".METHOD");
  public static final StructureCode CONSTRUCTOR = new StructureCode(JavaConstants.class.getName() + ".CONSTRUCTOR");

  public static final StructureCode PARAM = new StructureCode(JavaConstants.class.getName() + ".PARAM");
  
  /**
   * NAME, TYPE and ACCESS are distinct objects from JavaDocConstants.NAME or
   * AnnotationConstants.NAME even where the suffix is the same, and their labels differ in the
   * class-name prefix.
   */
  public static final StructureCode NAME = new StructureCode(JavaConstants.class.getName() + ".NAME");
  public static final StructureCode TYPE = new StructureCode(JavaConstants.class.getName() + ".TYPE");
  public static final StructureCode ACCESS = new StructureCode(JavaConstants.class.getName() + ".ACCESS");
  
  /**
   * There is one code per Java modifier keyword; each carries only its label and no numeric value.
   */
  public static final StructureCode STATIC = new StructureCode(JavaConstants.class.getName() + ".STATIC");
  public static final StructureCode ABSTRACT = new StructureCode(JavaConstants.class.getName() + ".ABSTRACT");
  public static final StructureCode FINAL = new StructureCode(JavaConstants.class.getName() + ".FINAL");
  public static final StructureCode NATIVE = new StructureCode(JavaConstants.class.getName() + ".NATIVE");
  public static final StructureCode SYNCHRONIZED = new StructureCode(JavaConstants.class.getName() + ".SYNCHRONIZED");
  public static final StructureCode TRANSIENT = new StructureCode(JavaConstants.class.getName() + ".TRANSIENT");
  public static final StructureCode VOLATILE = new StructureCode(JavaConstants.class.getName() + ".VOLATILE");
  public static final StructureCode STRICTFP = new StructureCode(JavaConstants.class.getName() + ".STRICTFP");

  public static final StructureCode ONDEMAND = new StructureCode(JavaConstants.class.getName() + ".ONDEMAND");
  public static final StructureCode ISINTERFACE = new StructureCode(JavaConstants.class.getName() + ".ISINTERFACE");

  public static final StructureCode SUPERTYPE = new StructureCode(JavaConstants.class.getName() + ".SUPERTYPE");
  public static final StructureCode INTERTYPES = new StructureCode(JavaConstants.class.getName() + ".INTERTYPES");
  public static final StructureCode THROWS = new StructureCode(JavaConstants.class.getName() + ".THROWS");
  public static final StructureCode BODY = new StructureCode(JavaConstants.class.getName() + ".BODY");

  public static final StructureCode ISANONYMOUS = new StructureCode(JavaConstants.class.getName() + ".ISANONYMOUS");
  /**
   * A label's suffix need not match its field name, so lookups by label should use the field's
   * toString rather than a string assembled by hand.
   */
  public static final StructureCode EXPRESSION = new StructureCode(JavaConstants.class.getName() + ".EXRESSION");
  public static final StructureCode VALUE = new StructureCode(JavaConstants.class.getName() + ".VALUE");

  public static final StructureCode IS_ARGUMENT = new StructureCode(JavaConstants.class.getName() + ".IS_ARGUMENT");
  
  //annotations
  
  public static final StructureCode ANNOTATION = new StructureCode(JavaConstants.class.getName() + ".ANNOTATION");
  /**
   * The annotation, enum and generics codes use the same prefix scheme as the rest, so
   * JavaDocConstants.isJavaDocConstant returns false for every code in this class.
   */
  public static final StructureCode ANNOTATION_INSTANCE = new StructureCode(JavaConstants.class.getName() + ".ANNOTATION_INSTANCE");
  public static final StructureCode IS_DEFAULT = new StructureCode(JavaConstants.class.getName() + ".DEFAULT");
  public static final StructureCode HAS_DEFAULT = new StructureCode(JavaConstants.class.getName() + ".HAS_DEFAULT");
  public static final StructureCode ANNOTATION_ARRAY_MEMBER_VALUE = new StructureCode(JavaConstants.class.getName() + ".ANNOTATION_ARRAY_MEMBER_VALUE");
  public static final StructureCode EXPRESSION_TYPE = new StructureCode(JavaConstants.class.getName() + ".EXPRESSION_TYPE");
  
  //enums
  
  public static final StructureCode ENUM_MEMBER = new StructureCode(JavaConstants.class.getName() + ".ENUM_MEMBER");
  public static final StructureCode ENUM_CLASS = new StructureCode(JavaConstants.class.getName() + ".ENUM_CLASS");
  
  //generics
  
  public static final StructureCode TYPE_PARAMETER = new StructureCode(JavaConstants.class.getName() + ".TYPE_PARAMETER");
}
