// Stand-in for the server RMI runtime's runtime descriptor of an exported class: its remote methods in operation-number order.
package weblogic.rmi.internal;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

import weblogic.rmi.utils.Utilities;

public class RuntimeDescriptor {
  private final MethodDescriptor[] descriptors;

  RuntimeDescriptor(Class implClass) {
    Set<Class> interfaces = new LinkedHashSet<Class>();
    for (Class c = implClass; c != null; c = c.getSuperclass()) {
      for (Class i : c.getInterfaces()) {
        interfaces.add(i);
      }
    }
    Method[] methods = Utilities.getRemoteRMIMethods(interfaces.toArray(new Class[0]));
    descriptors = new MethodDescriptor[methods.length];
    for (int i = 0; i < methods.length; i++) {
      descriptors[i] = new MethodDescriptor(methods[i]);
    }
  }

  public MethodDescriptor[] getMethodDescriptors() {
    return descriptors;
  }
}
