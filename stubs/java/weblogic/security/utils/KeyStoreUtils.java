package weblogic.security.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

/**
 * Stand-in for the server's keystore file helpers: a location is a path, absolute or relative to
 * the server's root directory (the working directory); a keystore is loaded with its type and pass
 * phrase (none: loaded without an integrity check).
 */
public class KeyStoreUtils {
   /** The file at the location, or null when there is none. */
   public static File getFile(String location) {
      File file = new File(location);
      return file.isFile() ? file : null;
   }

   /** The loaded keystore, or null when the file does not load as that type with that pass phrase. */
   public static KeyStore load(File file, String passPhrase, String type) { return load(file, passPhrase, type, null); }

   /** Likewise through a named JCA provider (none when null). */
   public static KeyStore load(File file, String passPhrase, String type, String provider) {
      try (InputStream in = new FileInputStream(file)) {
         KeyStore ks = provider == null ? KeyStore.getInstance(type) : KeyStore.getInstance(type, provider);
         ks.load(in, passPhrase == null ? null : passPhrase.toCharArray());
         return ks;
      } catch (Exception e) {
         return null;
      }
   }
}
