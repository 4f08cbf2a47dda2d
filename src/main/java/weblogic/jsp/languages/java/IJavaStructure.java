/*
 * Defines two kinds of constants: three int info keys with the values 0, 1 and 2, and many
 * StructureCode objects. Each StructureCode is built from this interface's fully qualified name
 * plus a dot suffix, so every code carries a distinct string. The codes cover Java units,
 * declarations, modifiers, annotations, enums and type parameters, matching the interface's own
 * rule that each has a unique name.
 */
package weblogic.jsp.languages.java;

import weblogic.jsp.wlw.lang.StructureCode;

/**
 * IJavaStructure is an interface defining StructureCodes for Java Nodes.
 * These should have unique program names and descriptions.
 */
public interface IJavaStructure {
    
  /**
   * Plain int constants kept apart from the StructureCode objects below. Their values 0, 1 and 2
   * are distinct, so none of the three can be mistaken for another.
   */
  public static final int STRUCTURE_INFO_IS_IMPORTED = 0;
  
  public static final int STRUCTURE_INFO_APPROX_BREAKABLE_LINES = 1;
  
  public static final int CODE_INFO_BREAKABLE_LINES = 2;

  /**
   * The string built here is weblogic.jsp.languages.java.IJavaStructure.UNIT. Every code below
   * follows the same pattern with its own suffix, and two codes are only told apart by that
   * suffix.
   */
  public static final StructureCode UNIT =
    new StructureCode(IJavaStructure.class.getName() + ".UNIT");

  public static final StructureCode PACKAGE =
    new StructureCode(IJavaStructure.class.getName() + ".PACKAGE");

  public static final StructureCode IMPORT =
    new StructureCode(IJavaStructure.class.getName() + ".IMPORT");

  public static final StructureCode CLASS =
    new StructureCode(IJavaStructure.class.getName() + ".CLASS");

  public static final StructureCode FIELD =
    new StructureCode(IJavaStructure.class.getName() + ".FIELD");

  public static final StructureCode METHOD =
    new StructureCode(IJavaStructure.class.getName() + ".METHOD");

  public static final StructureCode CONSTRUCTOR =
    new StructureCode(IJavaStructure.class.getName() + ".CONSTRUCTOR");

  public static final StructureCode PARAM =
    new StructureCode(IJavaStructure.class.getName() + ".PARAM");

  public static final StructureCode NAME =
    new StructureCode(IJavaStructure.class.getName() + ".NAME");

  public static final StructureCode TYPE =
    new StructureCode(IJavaStructure.class.getName() + ".TYPE");  

  /**
   * A single ACCESS code stands for access level, while the other modifiers each get their own
   * code from STATIC through STRICTFP below.
   */
  public static final StructureCode ACCESS =
    new StructureCode(IJavaStructure.class.getName() + ".ACCESS");  
  
  /**
   * One code per non-access modifier keyword, from STATIC through STRICTFP. This parallels the
   * separate modifier token codes in IJavaTokens, though these are StructureCode objects rather
   * than ints.
   */
  public static final StructureCode STATIC =
    new StructureCode(IJavaStructure.class.getName() + ".STATIC");
    
  public static final StructureCode ABSTRACT =
    new StructureCode(IJavaStructure.class.getName() + ".ABSTRACT");
    
  public static final StructureCode FINAL =
    new StructureCode(IJavaStructure.class.getName() + ".FINAL");
    
  public static final StructureCode NATIVE =
    new StructureCode(IJavaStructure.class.getName() + ".NATIVE");
    
  public static final StructureCode SYNCHRONIZED =
    new StructureCode(IJavaStructure.class.getName() + ".SYNCHRONIZED");
    
  public static final StructureCode TRANSIENT =
    new StructureCode(IJavaStructure.class.getName() + ".TRANSIENT");
    
  public static final StructureCode VOLATILE =
    new StructureCode(IJavaStructure.class.getName() + ".VOLATILE");    
    
  public static final StructureCode STRICTFP =
    new StructureCode(IJavaStructure.class.getName() + ".STRICTFP");
    
  public static final StructureCode ONDEMAND =
    new StructureCode(IJavaStructure.class.getName() + ".ONDEMAND");

  public static final StructureCode ISINTERFACE =
    new StructureCode(IJavaStructure.class.getName() + ".ISINTERFACE");
    
  public static final StructureCode SUPERTYPE =
    new StructureCode(IJavaStructure.class.getName() + ".SUPERTYPE");
    
  public static final StructureCode INTERTYPES =
    new StructureCode(IJavaStructure.class.getName() + ".INTERTYPES");
  
  public static final StructureCode THROWS =
    new StructureCode(IJavaStructure.class.getName() + ".THROWS");
    
  public static final StructureCode BODY =
    new StructureCode(IJavaStructure.class.getName() + ".BODY");
    
  public static final StructureCode ISANONYMOUS =
    new StructureCode(IJavaStructure.class.getName() + ".ISANONYMOUS");
    
  public static final StructureCode EXPRESSION =
    new StructureCode(IJavaStructure.class.getName() + ".EXRESSION");
    
  public static final StructureCode VALUE =
     new StructureCode(IJavaStructure.class.getName() + ".VALUE");
 
  public static final StructureCode IS_ARGUMENT =
     new StructureCode(IJavaStructure.class.getName() + ".IS_ARGUMENT");
  
  /** Any annotation */
  public static final StructureCode ANNOTATION =
     new StructureCode(IJavaStructure.class.getName() + ".ANNOTATION");
  
  public static final StructureCode ANNOTATION_INSTANCE =   // an instance of an annotation
     new StructureCode(IJavaStructure.class.getName() + ".ANNOTATION_INSTANCE");
  
  /**
   * The suffix here is .DEFAULT rather than the field name, and it still differs from
   * HAS_DEFAULT's .HAS_DEFAULT, so the two codes stay distinct.
   */
  public static final StructureCode IS_DEFAULT = 
     new StructureCode(IJavaStructure.class.getName() + ".DEFAULT");

  public static final StructureCode HAS_DEFAULT = 
     new StructureCode(IJavaStructure.class.getName() + ".HAS_DEFAULT");

  public static final StructureCode ANNOTATION_ARRAY_MEMBER_VALUE = 
     new StructureCode(IJavaStructure.class.getName() + ".ANNOTATION_ARRAY_MEMBER_VALUE");

  /**
   * Its suffix .EXPRESSION_TYPE differs from every other suffix in this interface, as the
   * uniqueness rule requires.
   */
  public static final StructureCode EXPRESSION_TYPE = 
     new StructureCode(IJavaStructure.class.getName() + ".EXPRESSION_TYPE");
  
  public static final StructureCode ENUM_MEMBER = 
     new StructureCode(IJavaStructure.class.getName() + ".ENUM_MEMBER");
  
  public static final StructureCode ENUM_CLASS =
     new StructureCode(IJavaStructure.class.getName() + ".ENUM_CLASS");
  
  /** Type parameters of methods or classes, e.g. "<T> T getProperty(){}" */
  public static final StructureCode TYPE_PARAMETER = 
     new StructureCode(IJavaStructure.class.getName() + ".TYPE_PARAMETER");
  
}
