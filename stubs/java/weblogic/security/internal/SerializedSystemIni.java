package weblogic.security.internal;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import weblogic.management.provider.ManagementService;
import weblogic.security.internal.encryption.EncryptionService;

/**
 * Stand-in for the server's holder of the domain secret: an AES key kept in the file
 * SerializedSystemIni.dat of the server's directory (its runtime MBean's current directory), made
 * there on first use and read by later processes. Its service encrypts to, and decrypts, a 12-byte
 * IV followed by the AES/GCM cipher text.
 */
public final class SerializedSystemIni {
   private static SecretKeySpec key;

   private static synchronized SecretKeySpec key() {
      if (key == null) {
         Path file = Paths.get(ManagementService.getRuntimeAccess(null).getServerRuntime().getCurrentDirectory(), "SerializedSystemIni.dat");
         try {
            if (!Files.exists(file)) {
               byte[] k = new byte[16];
               new SecureRandom().nextBytes(k);
               Files.createDirectories(file.toAbsolutePath().getParent());
               Files.write(file, k);
            }
            key = new SecretKeySpec(Files.readAllBytes(file), "AES");
         } catch (IOException e) {
            throw new UncheckedIOException("cannot keep the domain secret in " + file, e);
         }
      }
      return key;
   }

   public static EncryptionService getEncryptionService() {
      return new EncryptionService() {
         public byte[] encryptString(String clear) {
            try {
               byte[] iv = new byte[12];
               new SecureRandom().nextBytes(iv);
               Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
               c.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
               byte[] text = c.doFinal(clear.getBytes(StandardCharsets.UTF_8));
               byte[] out = Arrays.copyOf(iv, 12 + text.length);
               System.arraycopy(text, 0, out, 12, text.length);
               return out;
            } catch (GeneralSecurityException e) {
               throw new IllegalStateException("cannot encrypt: " + e);
            }
         }

         public String decryptString(byte[] encrypted) {
            try {
               Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
               c.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, encrypted, 0, 12));
               return new String(c.doFinal(Arrays.copyOfRange(encrypted, 12, encrypted.length)), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException e) {
               throw new IllegalArgumentException("cannot decrypt: " + e);
            }
         }
      };
   }
}
