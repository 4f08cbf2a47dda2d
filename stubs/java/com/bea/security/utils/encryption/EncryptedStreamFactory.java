package com.bea.security.utils.encryption;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Stand-in for the server's password-encrypted file streams: a JCA password-based cipher of the
 * given algorithm (e.g. PBEWithHmacSHA256AndAES_128); the stream starts with its 16-byte salt,
 * which is also the cipher's IV.
 */
public class EncryptedStreamFactory {
   public static InputStream getDecryptedInputStream(InputStream in, char[] password, String algorithm) throws IOException {
      byte[] salt = in.readNBytes(16);
      return new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, password, algorithm, salt));
   }

   public static OutputStream getEncryptedOutputStream(OutputStream out, char[] password, String algorithm) throws IOException {
      byte[] salt = new byte[16];
      new SecureRandom().nextBytes(salt);
      out.write(salt);
      return new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, password, algorithm, salt));
   }

   private static Cipher cipher(int mode, char[] password, String algorithm, byte[] salt) throws IOException {
      try {
         Cipher c = Cipher.getInstance(algorithm);
         c.init(mode, SecretKeyFactory.getInstance(algorithm).generateSecret(new PBEKeySpec(password)),
            new PBEParameterSpec(salt, 1000, new IvParameterSpec(salt)));
         return c;
      } catch (GeneralSecurityException e) {
         throw new IOException(e);
      }
   }
}
