package weblogic.jsp.compiler.options;

/**
 * Exception for an invalid value in a compiler option.
 *
 */
public class
  InvalidOptionValueException
  extends Exception
{
  /**
   * Checked exception. The message is the complete text describing the rejected value.
   */
  public InvalidOptionValueException(String message) {
    super(message);
  }
}
