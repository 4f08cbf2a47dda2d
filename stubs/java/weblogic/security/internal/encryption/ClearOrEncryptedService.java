package weblogic.security.internal.encryption;

import java.util.Base64;

/**
 * Stand-in for the server's reader of values stored either in clear or encrypted: an encrypted
 * value is "{AES}" followed by the base64 of what the encryption service decrypts.
 */
public class ClearOrEncryptedService {
   private static final String PREFIX = "{AES}";
   private final EncryptionService service;

   public ClearOrEncryptedService(EncryptionService service) { this.service = service; }

   public boolean isEncrypted(String value) { return value != null && value.startsWith(PREFIX); }

   public String decrypt(String value) {
      return isEncrypted(value) ? service.decryptString(Base64.getDecoder().decode(value.substring(PREFIX.length()))) : value;
   }
}
