// Stand-in for the server's management service: hands out the runtime access of this server.
package weblogic.management.provider;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class ManagementService {

  private static final RuntimeAccess RUNTIME_ACCESS = new RuntimeAccess();

  private ManagementService() {
  }

  public static RuntimeAccess getRuntimeAccess(AuthenticatedSubject kernelID) {
    return RUNTIME_ACCESS;
  }

  public static PropertyService getPropertyService(AuthenticatedSubject kernelID) {
    return PropertyService.THIS_SERVER;
  }
}
