package weblogic.jsp.internal.java;

/**
JavaCheckers hold a link to the Java locator so that they can use it
to report errors or lookup things.
*/

public class JavaChecker 
{
  private JavaLocator _locator;

  /**
   * The constructor is package-private; subclasses reach the locator only through getLocator.
   */
  JavaChecker (JavaLocator locator)
  {
    _locator = locator;
  }

  protected JavaLocator getLocator()
  {
    return _locator;
  }
}
