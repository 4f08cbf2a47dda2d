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
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the server's password-encrypted streams: a 16-byte salt and a 12-byte IV, then the
 * data in the algorithm's GCM mode (AES when none is named) under a key derived from the password
 * with PBKDF2. A wrong password or altered data fails the read with an IOException.
 */
public class EncryptedStreamFactory {
   public static OutputStream getEncryptedOutputStream(OutputStream out, char[] password, String algorithm) throws IOException {
      byte[] salt = new byte[16];
      byte[] iv = new byte[12];
      SecureRandom random = new SecureRandom();
      random.nextBytes(salt);
      random.nextBytes(iv);
      out.write(salt);
      out.write(iv);
      return new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, password, algorithm, salt, iv));
   }

   public static InputStream getDecryptedInputStream(InputStream in, char[] password, String algorithm) throws IOException {
      byte[] salt = in.readNBytes(16);
      byte[] iv = in.readNBytes(12);
      if (iv.length < 12) throw new IOException("not an encrypted stream");
      return new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, password, algorithm, salt, iv));
   }

   private static Cipher cipher(int mode, char[] password, String algorithm, byte[] salt, byte[] iv) throws IOException {
      String alg = algorithm == null || algorithm.length() == 0 ? "AES" : algorithm;
      try {
         byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password, salt, 10000, 128)).getEncoded();
         Cipher c = Cipher.getInstance(alg + "/GCM/NoPadding");
         c.init(mode, new SecretKeySpec(key, alg), new GCMParameterSpec(128, iv));
         return c;
      } catch (GeneralSecurityException e) {
         throw new IOException("cannot use " + alg + ": " + e, e);
      }
   }
}
