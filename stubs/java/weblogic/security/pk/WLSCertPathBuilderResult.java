package weblogic.security.pk;

import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/** Stand-in for the server's cert path builder result: the built chain, end certificate first. */
public class WLSCertPathBuilderResult implements CertPathBuilderResult {
   private final CertPath certPath;

   public WLSCertPathBuilderResult(X509Certificate[] chain) {
      try {
         certPath = CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(chain));
      } catch (CertificateException e) {
         throw new IllegalArgumentException(e);
      }
   }

   public CertPath getCertPath() { return certPath; }

   public Object clone() { return this; }
}
