// Stand-in for the server RMI runtime's description of a remote method.
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

public interface RuntimeMethodDescriptor {
  Method getMethod();

  Class[] getParameterTypes();

  String getParameterTypeAbbrevs();

  String getSignature();

  Class getReturnType();

  boolean isOnewayTransactionalRequest();
}
