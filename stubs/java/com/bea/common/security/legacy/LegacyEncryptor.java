package com.bea.common.security.legacy;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

import weblogic.security.internal.SerializedSystemIni;
import weblogic.security.internal.encryption.EncryptionService;

/**
 * Stand-in for the server's legacy encryptor: the domain secret's AES encryption, written "{AES}"
 * followed by the base64 of the encrypted bytes. Decrypting a value that is not encrypted, or not
 * with this domain's secret, throws IllegalArgumentException.
 */
public class LegacyEncryptor implements LegacyEncryptorSpi {
   private static final String PREFIX = "{AES}";

   private final EncryptionService service = SerializedSystemIni.getEncryptionService();

   public String encryptString(String clear) {
      return PREFIX + Base64.getEncoder().encodeToString(service.encryptString(clear));
   }

   public String encryptChar(char[] clear) { return encryptString(new String(clear)); }

   public String decryptString(String encrypted) {
      if (!isEncrypted(encrypted)) throw new IllegalArgumentException("not an encrypted value");
      return service.decryptString(Base64.getDecoder().decode(encrypted.substring(PREFIX.length())));
   }

   public char[] decryptChar(String encrypted) { return decryptString(encrypted).toCharArray(); }

   public byte[] decryptBytes(byte[] encrypted) {
      return decryptString(new String(encrypted, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
   }

   public boolean isEncrypted(String value) { return value != null && value.startsWith(PREFIX); }
}
