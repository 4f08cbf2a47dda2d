package weblogic.security;

import java.security.cert.Certificate;

/** Stand-in for the server's public certificate credential: a trusted certificate. */
public class PublicCertCredential {
   private final Certificate certificate;

   public PublicCertCredential(Certificate certificate) { this.certificate = certificate; }

   public Certificate getCertificate() { return certificate; }
}
