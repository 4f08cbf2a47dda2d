package weblogic.management.internal.mbean;

import java.lang.reflect.Method;

/** Stand-in for the server's BeanInfo helpers. */
public class BeanInfoHelper {
   /** A key naming a method with its parameter types, e.g. "isMember(java.lang.String,java.lang.String,boolean)". */
   public static String buildMethodKey(Method method) {
      StringBuilder sb = new StringBuilder(method.getName()).append('(');
      Class[] types = method.getParameterTypes();
      for (int i = 0; i < types.length; i++) sb.append(i == 0 ? "" : ",").append(types[i].getName());
      return sb.append(')').toString();
   }

   public static String[] stringArray(String... values) { return values; }
}
