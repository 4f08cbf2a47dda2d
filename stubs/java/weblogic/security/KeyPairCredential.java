package weblogic.security;

import java.security.Key;
import java.security.cert.Certificate;

/** Stand-in for the server's key pair credential: a private key and its certificate chain. */
public class KeyPairCredential {
   private final Key key;
   private final Certificate[] chain;

   public KeyPairCredential(Key key, Certificate[] chain) {
      this.key = key;
      this.chain = chain;
   }

   public Key getKey() { return key; }

   public Certificate[] getCertificateChain() { return chain; }
}
