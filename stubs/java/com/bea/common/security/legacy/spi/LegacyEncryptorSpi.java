package com.bea.common.security.legacy.spi;

/** Stand-in for the server's encryptor of the passwords that providers store. */
public interface LegacyEncryptorSpi {
   String encryptString(String clear);

   String encryptChar(char[] clear);

   String decryptString(String encrypted);

   char[] decryptChar(String encrypted);

   byte[] decryptBytes(byte[] encrypted);

   boolean isEncrypted(String value);
}
