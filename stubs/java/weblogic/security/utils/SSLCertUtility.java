// Stand-in for the server's SSL certificate utility: the peer's X.509 chain of an SSL socket, and one
// attribute of a subject's distinguished name.
package weblogic.security.utils;

import com.rsa.certj.cert.CertificateException;
import com.rsa.certj.cert.NameException;
import com.rsa.certj.cert.X500Name;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.security.auth.x500.X500Principal;

public final class SSLCertUtility {

  public static X509Certificate[] getPeerCertChain(SSLSocket socket) throws SSLPeerUnverifiedException {
    Certificate[] certs = socket.getSession().getPeerCertificates();
    X509Certificate[] chain = new X509Certificate[certs.length];
    System.arraycopy(certs, 0, chain, 0, certs.length);
    return chain;
  }

  /** The attribute types of the codes 0 to 9 (null: a code with no attribute here). */
  private static final String[] TYPES = {"CN", "C", "L", "ST", "O", "OU", null, "E", null, "STREET"};

  public static String getSubjectDNValue(X509Certificate cert, int code) throws NameException, CertificateException, CertificateEncodingException {
    return getDNValue(cert.getSubjectX500Principal(), code);
  }

  public static String getSubjectDNValue(X500Name name, int code) throws NameException, CertificateException, CertificateEncodingException {
    return getDNValue(name.toPrincipal(), code);
  }

  /** The value of the name's first (leftmost) attribute of the code's type, or null. */
  private static String getDNValue(X500Principal name, int code) throws NameException {
    String type = code >= 0 && code < TYPES.length ? TYPES[code] : null;
    if (type == null) return null;
    try {
      List<Rdn> rdns = new LdapName(name.getName(X500Principal.RFC2253, Collections.singletonMap("1.2.840.113549.1.9.1", "E"))).getRdns();
      for (int i = rdns.size() - 1; i >= 0; i--) {
        if (rdns.get(i).getType().equalsIgnoreCase(type)) return String.valueOf(rdns.get(i).getValue());
      }
      return null;
    } catch (InvalidNameException e) {
      throw new NameException(e.getMessage());
    }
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
