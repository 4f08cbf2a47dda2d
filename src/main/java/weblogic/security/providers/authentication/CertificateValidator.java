/*
 * Contract for checking one X.509 certificate against another certificate.
 */
package weblogic.security.providers.authentication;

import java.security.cert.X509Certificate;

public abstract interface CertificateValidator
{
  public abstract boolean validate(X509Certificate paramX509Certificate1, X509Certificate paramX509Certificate2);
}
