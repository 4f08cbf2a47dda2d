package weblogic.jsp.wlw.util.encoding;

import weblogic.jsp.wlw.filesystem.spi.IEncoding;

/**
 * Refers to an IEncoding by class name; the class is loaded and instantiated on the first get.
 */
public class ClassEncodingProxy extends EncodingManager.EncodingProxy
{
  public ClassEncodingProxy(final String className)
  {
    super(className);
  }

  /**
   * Returns null when the class cannot be loaded or instantiated.
   */
  IEncoding resolve()
  {
    try {
      Class c = Class.forName((String)_proxy, true, ClassEncodingProxy.class.getClassLoader());
      return (IEncoding)c.getDeclaredConstructor().newInstance();
    }
    catch (Exception e) {
      return null;
    }
  }
}
