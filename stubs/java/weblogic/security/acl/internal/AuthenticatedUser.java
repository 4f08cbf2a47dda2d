// Stand-in for the server's token of a user that a server of the cluster authenticated: the name
// and that server's signature of it.
package weblogic.security.acl.internal;

public class AuthenticatedUser {
  private final String name;
  private final byte[] signature;

  /** A user this server authenticated, signed by it. */
  public AuthenticatedUser(String name) {
    this(name, ClusterRealm.THE_ONE.sign(name));
  }

  public AuthenticatedUser(String name, byte[] signature) {
    this.name = name;
    this.signature = signature;
  }

  public String getName() {
    return name;
  }

  byte[] getSignature() {
    return signature;
  }
}
