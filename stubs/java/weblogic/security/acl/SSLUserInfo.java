package weblogic.security.acl;

import java.util.Vector;

/** Stand-in for the compatibility realm's credential of an SSL client: its certificate chain. */
public class SSLUserInfo implements UserInfo {
   private final UserInfo info;
   private Vector certificates;

   public SSLUserInfo(UserInfo info) { this.info = info; }

   public String getName() { return info.getName(); }

   public void setSSLCertificates(Vector certificates) { this.certificates = certificates; }

   /** The chain, the client's certificate first. */
   public Vector getSSLCertificates() { return certificates; }
}
