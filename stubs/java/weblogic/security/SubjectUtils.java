// Stand-in for the server's subject utilities.
package weblogic.security;

import java.security.Principal;
import java.util.Iterator;
import java.util.Set;

import javax.security.auth.Subject;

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

  /** "Subject: N [name, ...]", the count and names of its principals. */
  public static String displaySubject(Subject subject) {
    return subject == null ? "Subject: null" : display(subject.getPrincipals());
  }

  public static String displaySubject(AuthenticatedSubject subject) {
    return subject == null ? "Subject: null" : display(subject.getPrincipals());
  }

  private static String display(Set principals) {
    StringBuilder sb = new StringBuilder("Subject: ").append(principals.size()).append(" [");
    for (Iterator it = principals.iterator(); it.hasNext(); ) {
      sb.append(((Principal)it.next()).getName()).append(it.hasNext() ? ", " : "");
    }
    return sb.append("]").toString();
  }
}
