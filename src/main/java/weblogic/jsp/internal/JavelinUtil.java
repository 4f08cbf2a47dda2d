package weblogic.jsp.internal;

import java.util.Set;

/**
 * Static methods used in the implementation of Javelin
 */
public class JavelinUtil {

  /**
   * True only if s1 has an element missing from s2; extras in s2 are ignored. For example, s1={a}
   * and s2={a,b} gives false.
   */
  public static boolean setsDiffer(Set s1, Set s2) {
    for (Object o1 : s1) {
      if (!s2.contains(o1))
        return true;
    }
    return false;
  }

  /**
   * Use this method at the top of any "internal" methods/constructors/etc. If any of these items
   * are called from outside Javelin, it is an error.
   * <p/>
   * To use this method, add the following as the first line of any internal method:
   * <p/>
   * assert JavelinUtil.assertCallAllowed()
   */
  public static boolean assertCallAllowed() {
    // Frame i is this method, i+1 the internal method holding the assert, and i+2 its caller being
    // checked.
    StackTraceElement[] els = Thread.currentThread().getStackTrace();
    int i;
    for (i = 0; i < els.length; i++) {
      String className = els[i].getClassName();
      // accept both the dotted and the slashed form of the class name.
      // if you find one that needs a different convention, add it here.
      if (className.equals("weblogic.jsp.internal.JavelinUtil")
          || className.equals("weblogic/jsp/internal/JavelinUtil")) {
        break;
      }
    }
    // At least two frames must follow this method's frame.
    assert i < els.length - 2 : "Stack did not contain JavelinUtil at an early enough location, yet it was called";

    String callingClassName = els[i + 2].getClassName();
    assert (callingClassName.startsWith("weblogic.jsp.internal.") ||
            callingClassName.startsWith("test.compiler.") ||
            callingClassName.startsWith("weblogic.jsp.compiler.") ||
            callingClassName.startsWith("weblogic.jsp.languages.") ||

            callingClassName.startsWith("weblogic/jsp/internal/") ||
            callingClassName.startsWith("test/compiler/") ||
            callingClassName.startsWith("weblogic/jsp/compiler/") ||
            callingClassName.startsWith("weblogic/jsp/languages/")) :

        "Attempt to use implementation classes of Javelin from outside of javelin. Do not do this. " +
        "Instead use the public api (com.bea.compiler...). If an API you need is missing, " +
        "contact the javelin team.\nFailing class: " + callingClassName;

    // Returns true so the check can sit inside an assert and runs only when assertions are
    // enabled.
    return true;
  }

}
