package weblogic.jsp.compiler.client;

/**
 * The argument is a percentage from 0 to 100; nothing here checks that range.
 */
public interface IProgressWatcher
{
  /**
   * Callback method used by the compiler to indicate how much is
   * finished.  0 to 100.
   */

  public void percentFinished(int percent);
}
