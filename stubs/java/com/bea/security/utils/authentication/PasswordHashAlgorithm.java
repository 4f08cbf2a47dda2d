package com.bea.security.utils.authentication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in: a JCA message digest and the base64 size of its output. */
public class PasswordHashAlgorithm {
   private final String name;
   private final int digestLength;

   public PasswordHashAlgorithm(String name) throws NoSuchAlgorithmException {
      if (name == null) throw new NoSuchAlgorithmException("no algorithm");
      this.name = name;
      this.digestLength = MessageDigest.getInstance(name).getDigestLength();
   }

   public String getName() { return name; }

   public MessageDigest getDigest() throws NoSuchAlgorithmException { return MessageDigest.getInstance(name); }

   /** Length in base64 characters of an unsalted digest. */
   public int getB64Size() { return b64Size(digestLength); }

   static int b64Size(int bytes) { return (bytes + 2) / 3 * 4; }
}
