package weblogic.jsp.compiler.jsp.taginfo;

/**
 * The three text accessors split one assignment in order: pre-value, value, post-value. For
 * id="i", with the value starting at index 4, getPreValue is id=", getValue is i and getPostValue
 * is ".
 */
public interface IAttributeValue {

 /**
  * @return Delimiter used to enclose the value. Will always be either '"' or '\''.
  */
 public char getDelimiter();

 /**
  * Returns the contents of the attribute after the value, in the text, prior to the value
  * intended for evaluation prior to the value being evaluated. EL evaluates prior text with
  * character escaping and resolves value. JSP just prints the text when it reaches the attribute.
  * This will return getAssignmentText.subString(0,getAssignmentValueIndex)
  * @return Text prior to the value being processed.
  */
 public String getPreValue();

 /**
  * Returns the contents of the JSP attribute for text that appears after
  * the value in the expression. This will return getAssignmentText.subString(getAssignmentValueIndex
  *                                                                      +getValue.length()).
  * @return Text that is printed after the the value is printed by the tag handler.
  *
  */
 public String getPostValue();

 /**
  * Value of attribute, without delimiters.
  *
  * TODO: should we return a String or an AssignableExpression?
  *
  * @return value of JSP attribute text.
  */
 public Object getValue();

}
