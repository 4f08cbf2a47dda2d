// Stand-in for the server's security service manager: the subject each thread runs as.
package weblogic.security.service;

import java.security.PrivilegedAction;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class SecurityServiceManager {

  private static final ThreadLocal<AuthenticatedSubject> CURRENT = new ThreadLocal<AuthenticatedSubject>();

  private SecurityServiceManager() {
  }

  public static AuthenticatedSubject getCurrentSubject(AuthenticatedSubject kernelID) {
    AuthenticatedSubject s = CURRENT.get();
    return s != null ? s : AuthenticatedSubject.getAnonymousSubject();
  }

  public static Object runAs(AuthenticatedSubject kernelID, AuthenticatedSubject subject, PrivilegedAction action) {
    AuthenticatedSubject previous = CURRENT.get();
    CURRENT.set(subject);
    try {
      return action.run();
    } finally {
      CURRENT.set(previous);
    }
  }

  private static final PrincipalAuthenticator AUTHENTICATOR = new PrincipalAuthenticator();

  public static SecurityService getSecurityService(AuthenticatedSubject kernelID, String realm, SecurityService.ServiceType type) {
    return AUTHENTICATOR;
  }

  public static AuthenticatedSubject getSealedSubjectFromWire(AuthenticatedSubject kernelID, AuthenticatedSubject subject) {
    return subject;
  }
}
