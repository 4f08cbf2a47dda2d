package com.bea.security.utils.authentication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Stand-in for the server's password hashing. A hashed password is stored as
 * "{ALGORITHM}" + base64(digest), or, salted, "{ALGORITHM}" + base64(salt + digest(salt + password)),
 * where the salt is SALT_LENGTH bytes: the length of the base64 part tells the two apart. Text
 * without the "{ALGORITHM}" prefix is a plaintext password, accepted only where plaintext is allowed.
 */
public class PasswordHashUtility {
   static final int SALT_LENGTH = 4;
   private static final SecureRandom RANDOM = new SecureRandom();

   private String algorithm;
   private boolean salted;
   private byte[] salt;
   private byte[] digest;
   private String plaintext;

   /** For hashing: a null algorithm means plaintext. */
   public PasswordHashUtility(String algorithm) {
      this.algorithm = algorithm;
   }

   /** For comparing: parses a stored password. */
   public PasswordHashUtility(boolean allowPlaintext, String stored) throws PasswordHashException {
      if (stored == null) throw new PasswordHashException("no stored password");
      stored = stored.trim();
      int end = stored.startsWith("{") ? stored.indexOf('}') : -1;
      if (end < 0) {
         if (!allowPlaintext) throw new PasswordHashException("plaintext passwords are not allowed");
         plaintext = stored;
         return;
      }
      algorithm = stored.substring(1, end);
      try {
         PasswordHashAlgorithm alg = new PasswordHashAlgorithm(algorithm);
         String b64 = stored.substring(end + 1).replaceAll("\\s", "");
         byte[] raw = Base64.getDecoder().decode(b64);
         salted = b64.length() != alg.getB64Size();
         int saltLength = salted ? raw.length - alg.getDigest().getDigestLength() : 0;
         if (saltLength < 0) throw new PasswordHashException("stored password too short for " + algorithm);
         salt = new byte[saltLength];
         System.arraycopy(raw, 0, salt, 0, saltLength);
         digest = new byte[raw.length - saltLength];
         System.arraycopy(raw, saltLength, digest, 0, digest.length);
      } catch (NoSuchAlgorithmException e) {
         throw new PasswordHashException("unknown algorithm " + algorithm, e);
      } catch (IllegalArgumentException e) {
         throw new PasswordHashException("stored password is not base64", e);
      }
   }

   public String hashPassword(String password, boolean allowPlaintext, boolean salted) throws PasswordHashException {
      if (algorithm == null) {
         if (!allowPlaintext) throw new PasswordHashException("plaintext passwords are not allowed");
         return password;
      }
      byte[] s = new byte[salted ? SALT_LENGTH : 0];
      RANDOM.nextBytes(s);
      byte[] d = digest(algorithm, s, password);
      byte[] raw = new byte[s.length + d.length];
      System.arraycopy(s, 0, raw, 0, s.length);
      System.arraycopy(d, 0, raw, s.length, d.length);
      return "{" + algorithm + "}" + Base64.getEncoder().encodeToString(raw);
   }

   public boolean comparePassword(String password) throws PasswordHashException {
      if (password == null) return false;
      if (plaintext != null) return plaintext.equals(password);
      return MessageDigest.isEqual(digest, digest(algorithm, salt, password));
   }

   /** The stored algorithm, or null for a plaintext password. */
   public String getAlgorithm() { return algorithm; }

   public boolean getIsSalted() { return salted; }

   private static byte[] digest(String algorithm, byte[] salt, String password) throws PasswordHashException {
      try {
         MessageDigest md = MessageDigest.getInstance(algorithm);
         md.update(salt);
         return md.digest(password.getBytes(StandardCharsets.UTF_8));
      } catch (NoSuchAlgorithmException e) {
         throw new PasswordHashException("unknown algorithm " + algorithm, e);
      }
   }
}
