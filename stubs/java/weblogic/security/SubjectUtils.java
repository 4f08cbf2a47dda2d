// Stand-in for the server's subject utilities.
package weblogic.security;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class SubjectUtils {

  private SubjectUtils() {
  }

  public static boolean isUserAnonymous(AuthenticatedSubject subject) {
    return subject == null || subject.getPrincipals().isEmpty();
  }

  /** The name of the subject's first user principal, or null. */
  public static String getUsername(AuthenticatedSubject subject) {
    for (java.security.Principal p : subject.getPrincipals()) {
      if (p instanceof weblogic.security.spi.WLSUser) return p.getName();
    }
    return null;
  }

  public static AuthenticatedSubject getAnonymousSubject() {
    return AuthenticatedSubject.getAnonymousSubject();
  }
}
