// Stand-in for the server RMI runtime's utilities: the remote methods of interfaces in the order of the JDK's operation numbers.
package weblogic.rmi.utils;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Utilities {

  public static Method[] getRemoteRMIMethods(Class[] interfaces) {
    List<Method> methods = new ArrayList<Method>();
    List<String> seen = new ArrayList<String>();
    for (Class c : interfaces) {
      if (!Remote.class.isAssignableFrom(c)) {
        continue;
      }
      for (Method m : c.getMethods()) {
        String key = m.getName() + java.util.Arrays.toString(m.getParameterTypes());
        if (!seen.contains(key)) {
          seen.add(key);
          methods.add(m);
        }
      }
    }
    methods.sort(Comparator.comparing((Method m) -> m.getName())
        .thenComparing(m -> java.util.Arrays.toString(m.getParameterTypes())));
    return methods.toArray(new Method[0]);
  }
}
