package weblogic.security.providers.authentication;

import java.security.cert.X509Certificate;

/**
 * Maps a certificate chain, or the DER encoding of a distinguished name, to a user name; null
 * when it cannot. A class named in the Default identity asserter's UserNameMapperClassName
 * implements it with a public no-argument constructor.
 */
public interface UserNameMapper {
    String mapCertificateToUserName(X509Certificate[] certs, boolean clientCert);

    String mapDistinguishedNameToUserName(byte[] distinguishedName);
}
