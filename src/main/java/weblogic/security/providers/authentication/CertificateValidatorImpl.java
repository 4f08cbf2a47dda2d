/*
 * Compares certificates in two ways: a static check of a certificate's encoded bytes against a
 * given byte array, and an instance check by equals. The byte-array constructor decodes
 * certificates from the bytes and keeps only the last one.
 */
package weblogic.security.providers.authentication;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateValidatorImpl
  implements CertificateValidator
{
  private X509Certificate cert;
  
  public CertificateValidatorImpl() {}
  
  public CertificateValidatorImpl(byte[] bytes)
    throws CertificateException
  {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    // Decodes certificates one after another until the stream is used up; each one overwrites the
    // field, so for a chain only the final certificate remains.
    while (bais.available() > 0) {
      this.cert = ((X509Certificate)cf.generateCertificate(bais));
    }
  }
  
  public X509Certificate getCertificate()
  {
    return this.cert;
  }
  
  public static boolean validate(X509Certificate cert, byte[] pcert)
  {
    boolean isValid = false;
    try
    {
      byte[] bytes = cert.getEncoded();
      // Only arrays of equal length are compared byte by byte, and the first mismatch returns
      // false. Two empty arrays also give false, since no byte ever sets isValid, and an encoding
      // failure leaves the result false.
      if (pcert.length == bytes.length) {
        for (int i = 0; i < pcert.length; i++) {
          if (pcert[i] == bytes[i]) {
            isValid = true;
          } else {
            return false;
          }
        }
      }
    }
    catch (CertificateEncodingException cee) {}
    return isValid;
  }
  
  public boolean validate(X509Certificate client, X509Certificate pcert)
  {
    return client.equals(pcert);
  }
}
