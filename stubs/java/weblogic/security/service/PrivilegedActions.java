// Stand-in for the server's privileged actions: the action that yields the kernel identity.
package weblogic.security.service;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;
import javax.security.auth.x500.X500Principal;

import weblogic.security.acl.internal.AuthenticatedSubject;

public final class PrivilegedActions {

  private static final AuthenticatedSubject KERNEL;
  static {
    Subject s = new Subject();
    s.getPrincipals().add(new X500Principal("CN=kernel"));
    KERNEL = new AuthenticatedSubject(s);
  }

  private PrivilegedActions() {
  }

  public static PrivilegedAction getKernelIdentityAction() {
    return new PrivilegedAction() {
      public Object run() {
        return KERNEL;
      }
    };
  }
}
