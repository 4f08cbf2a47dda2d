package weblogic.security.pk;

import java.security.cert.X509Certificate;

/** Stand-in for the server's selector of a cert path by its end certificate. */
public class EndCertificateSelector implements CertPathSelector {
   private final X509Certificate endCertificate;

   public EndCertificateSelector(X509Certificate endCertificate) { this.endCertificate = endCertificate; }

   public X509Certificate getEndCertificate() { return endCertificate; }
}
