// Stand-in for the server's subject utilities.
package weblogic.security;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class SubjectUtils {

  private SubjectUtils() {
  }

  public static boolean isUserAnonymous(AuthenticatedSubject subject) {
    return subject == null || subject.getPrincipals().isEmpty();
  }

  public static AuthenticatedSubject getAnonymousSubject() {
    return AuthenticatedSubject.getAnonymousSubject();
  }
}
