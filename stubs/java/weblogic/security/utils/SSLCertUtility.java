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
}
