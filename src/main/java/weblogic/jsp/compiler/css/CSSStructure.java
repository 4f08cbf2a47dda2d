package weblogic.jsp.compiler.css;

import weblogic.jsp.wlw.lang.StructureCode;

/**
 * CSSStructure contains the StructureCode constants for CSS structure nodes.
 *
 */
public class CSSStructure
{
  /** The root document node. */
  public static final StructureCode Document =
    new StructureCode(CSSStructure.class.getName() + ".Document");

  /** A ruleset node (selector list plus declaration list). */
  public static final StructureCode Ruleset =
    new StructureCode(CSSStructure.class.getName() + ".Ruleset");

  /** A selector node (selector list in singular form). */
  public static final StructureCode Selector =
    new StructureCode(CSSStructure.class.getName() + ".Selector");

  /** A declaration node. */
  public static final StructureCode Declaration =
    new StructureCode(CSSStructure.class.getName() + ".Declaration");

  /** An @import rule node. */
  public static final StructureCode Import =
    new StructureCode(CSSStructure.class.getName() + ".Import");

  /** An @media rule node. */
  public static final StructureCode Media =
    new StructureCode(CSSStructure.class.getName() + ".Media");

  /** An @page rule node. */
  public static final StructureCode Page =
    new StructureCode(CSSStructure.class.getName() + ".Page");

  /** An @charset rule node. */
  public static final StructureCode Charset =
    new StructureCode(CSSStructure.class.getName() + ".Charset");

  /** The original text for this node. */
  public static final StructureCode SourceText =
    new StructureCode(CSSStructure.class.getName() + ".SourceText");
}
