package weblogic.management.jmx;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeMBeanException;

/**
 * Stand-in for the server's typed MBean proxy. The proxy implements the interface named by the
 * object name's Type key; getX() reads attribute X, other methods are operations. Object names
 * that come back become proxies in turn, and an operation's exception is thrown as itself.
 */
public class MBeanServerInvocationHandler implements InvocationHandler {
   private final MBeanServerConnection connection;
   private final ObjectName name;

   private MBeanServerInvocationHandler(MBeanServerConnection connection, ObjectName name) {
      this.connection = connection;
      this.name = name;
   }

   public static Object newProxyInstance(MBeanServerConnection connection, ObjectName name) {
      try {
         Class type = Class.forName(name.getKeyProperty("Type"));
         return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new MBeanServerInvocationHandler(connection, name));
      } catch (ClassNotFoundException e) {
         throw new IllegalArgumentException("no interface for " + name, e);
      }
   }

   public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      String op = method.getName();
      int n = args == null ? 0 : args.length;
      if (method.getDeclaringClass() == Object.class) {
         if (op.equals("equals")) return Boolean.valueOf(proxy == args[0]);
         return op.equals("hashCode") ? (Object)Integer.valueOf(name.hashCode()) : name.toString();
      }
      Object result;
      try {
         if (n == 0 && op.startsWith("get") && op.length() > 3) {
            result = connection.getAttribute(name, op.substring(3));
         } else {
            Class[] types = method.getParameterTypes();
            String[] signature = new String[n];
            for (int i = 0; i < n; i++) signature[i] = types[i].getName();
            result = connection.invoke(name, op, args, signature);
         }
      } catch (MBeanException e) {
         throw e.getTargetException();
      } catch (RuntimeMBeanException e) {
         throw e.getTargetException();
      } catch (ReflectionException e) {
         throw e.getTargetException();
      }
      return proxies(result, method.getReturnType());
   }

   private Object proxies(Object result, Class type) {
      if (result instanceof ObjectName) return newProxyInstance(connection, (ObjectName)result);
      if (!(result instanceof ObjectName[]) || !type.isArray()) return result;
      ObjectName[] names = (ObjectName[])result;
      Object array = Array.newInstance(type.getComponentType(), names.length);
      for (int i = 0; i < names.length; i++) Array.set(array, i, newProxyInstance(connection, names[i]));
      return array;
   }
}
