/*
 * Helpers that load a class by name and create an instance of it reflectively, returning null on
 * any failure. A stack trace is printed only the first time a given class name fails to load.
 */
package weblogic.jsp.internal.jsp;

import java.util.HashSet;
import java.util.Set;

class ClassHelper
{
  /**
   * Names that failed to load, so that repeated lookups of the same missing class do not print
   * again.
   */
  private static final Set notFound = new HashSet();

  protected static Class getClass(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (Throwable t) {
      if (! notFound.contains(className)) {
        t.printStackTrace();
      }
      notFound.add(className);
    }
    return null;
  }

  protected static Object instantiate(Class clazz, Class expected)
  {
    // A class that is not a subtype of expected is rejected before any constructor runs.
    if (! expected.isAssignableFrom(clazz)) {
      return null;
    }

    try {
      // Requires an accessible no-argument constructor; any failure is printed and turns into
      // null.
      return clazz.newInstance();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  protected static Object instantiate(String className, Class expected)
  {
    Class clazz = getClass(className);
    if (clazz == null) {
      return null;
    }

    return instantiate(clazz, expected);
  }
}
