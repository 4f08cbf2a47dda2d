// Stand-in for the server's cluster realm: it signs the names of the users its servers authenticate
// (HMAC-SHA256 with a secret made for this process) and verifies such signatures.
package weblogic.security.acl.internal;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ClusterRealm {
  public static final ClusterRealm THE_ONE = new ClusterRealm();

  private final SecretKeySpec key;

  private ClusterRealm() {
    byte[] k = new byte[32];
    new SecureRandom().nextBytes(k);
    key = new SecretKeySpec(k, "HmacSHA256");
  }

  byte[] sign(String name) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(key);
      return mac.doFinal(name.getBytes(StandardCharsets.UTF_8));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean verify(AuthenticatedUser user) {
    return user.getName() != null && user.getSignature() != null && MessageDigest.isEqual(sign(user.getName()), user.getSignature());
  }
}
