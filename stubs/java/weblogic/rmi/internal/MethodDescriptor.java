// Stand-in for the server RMI runtime's method descriptor of a remote method.
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

public class MethodDescriptor implements RuntimeMethodDescriptor {
  private final Method method;

  public MethodDescriptor(Method method, Class remoteInterface, boolean oneway, boolean idempotent,
      boolean transactional, boolean onewayTransactional, int timeOut, int oid) {
    this.method = method;
  }

  public MethodDescriptor(Method method) {
    this.method = method;
  }

  public Method getMethod() {
    return method;
  }

  public Class[] getParameterTypes() {
    return method.getParameterTypes();
  }

  public String getParameterTypeAbbrevs() {
    StringBuilder sb = new StringBuilder();
    for (Class c : method.getParameterTypes()) {
      sb.append(c.isPrimitive() ? c.getName().substring(0, 1) : "L");
    }
    return sb.toString();
  }

  public String getSignature() {
    return method.toString();
  }

  public Class getReturnType() {
    return method.getReturnType();
  }

  public boolean isOnewayTransactionalRequest() {
    return false;
  }
}
