package weblogic.security.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/** Stand-in for the server's keystore helper: keystore files loaded with the JDK's KeyStore. */
public class KeyStoreUtils {
   /** The file at that location, null when there is none. */
   public static File getFile(String location) {
      File f = location == null ? null : new File(location);
      return f != null && f.isFile() ? f : null;
   }

   /** The keystore of that type in the file, null when it cannot be loaded. */
   public static KeyStore load(File file, String passPhrase, String type) { return load(file, passPhrase, type, null); }

   /** Likewise through a named JCA provider (none when null). */
   public static KeyStore load(File file, String passPhrase, String type, String provider) {
      try (InputStream in = new FileInputStream(file)) {
         KeyStore ks = provider == null ? KeyStore.getInstance(type) : KeyStore.getInstance(type, provider);
         ks.load(in, passPhrase == null ? null : passPhrase.toCharArray());
         return ks;
      } catch (IOException | GeneralSecurityException e) {
         return null;
      }
   }
}
