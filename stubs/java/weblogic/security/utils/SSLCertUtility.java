// Stand-in for the server's SSL certificate utility: the peer's X.509 chain of an SSL socket.
package weblogic.security.utils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public final class SSLCertUtility {

  public static X509Certificate[] getPeerCertChain(SSLSocket socket) throws SSLPeerUnverifiedException {
    Certificate[] certs = socket.getSession().getPeerCertificates();
    X509Certificate[] chain = new X509Certificate[certs.length];
    System.arraycopy(certs, 0, chain, 0, certs.length);
    return chain;
  }

  /** The same certificates as JCA ones. */
  public static X509Certificate[] toJavaX509(javax.security.cert.X509Certificate[] certs) throws java.security.cert.CertificateException, javax.security.cert.CertificateEncodingException {
    java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance("X.509");
    X509Certificate[] chain = new X509Certificate[certs.length];
    for (int i = 0; i < certs.length; i++) {
      chain[i] = (X509Certificate)factory.generateCertificate(new java.io.ByteArrayInputStream(certs[i].getEncoded()));
    }
    return chain;
  }
}
