// Stand-in for the server's authenticated subject: a JAAS subject; no principals means anonymous.
package weblogic.security.acl.internal;

import java.security.Principal;

import javax.security.auth.Subject;

public class AuthenticatedSubject extends weblogic.security.subject.AbstractSubject {

  private final Subject subject;

  public AuthenticatedSubject(Subject subject) {
    this.subject = subject;
  }

  public static AuthenticatedSubject getAnonymousSubject() {
    return new AuthenticatedSubject(new Subject());
  }

  public java.util.Set<Principal> getPrincipals() {
    return subject.getPrincipals();
  }

  public java.util.Set getPrivateCredentials(AuthenticatedSubject kernelID) {
    return subject.getPrivateCredentials();
  }
}
