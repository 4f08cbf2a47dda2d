package weblogic.security.internal.encryption;

/** Stand-in for the server's encryption service of the domain's secrets. */
public interface EncryptionService {
   String decryptString(byte[] encrypted);

   byte[] encryptString(String clear);
}
