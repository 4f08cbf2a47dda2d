package weblogic.security.spi;

/** Stand-in for the server's SPI of an authenticator that gives WS-Security digests of its stored passwords. */
public interface WSPasswordDigest {
   byte[] getPasswordDigest(String username, byte[] nonce, String created) throws DigestNotAvailableException;

   byte[] getDerivedKey(String username, byte[] salt, int iteration) throws DigestNotAvailableException;
}
