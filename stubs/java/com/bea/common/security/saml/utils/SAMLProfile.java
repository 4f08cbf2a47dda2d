package com.bea.common.security.saml.utils;

/**
 * Stand-in for the server's SAML 1.1 profiles: each has an ID, the name of its subject
 * confirmation method and that method's URN. 1 browser/artifact, 2 browser/POST (bearer),
 * 3 holder-of-key, 4 sender-vouches; 0 is none.
 */
public class SAMLProfile {
   private static final String[] NAMES = {null, "artifact", "bearer", "holder-of-key", "sender-vouches"};
   private static final String[] URNS = {null, "urn:oasis:names:tc:SAML:1.0:cm:artifact", "urn:oasis:names:tc:SAML:1.0:cm:bearer",
      "urn:oasis:names:tc:SAML:1.0:cm:holder-of-key", "urn:oasis:names:tc:SAML:1.0:cm:sender-vouches"};
   /** The SAML 1.0 URN of the artifact method, also accepted. */
   private static final String ARTIFACT_01 = "urn:oasis:names:tc:SAML:1.0:cm:artifact-01";

   public static int mapConfMethodNameToId(String name) {
      for (int i = 1; name != null && i < NAMES.length; i++) {
         if (NAMES[i].equalsIgnoreCase(name.trim())) return i;
      }
      return 0;
   }

   public static String mapIdToConfMethodName(int id) {
      return id > 0 && id < NAMES.length ? NAMES[id] : null;
   }

   public static String mapIdToConfMethodURN(int id) {
      return id > 0 && id < URNS.length ? URNS[id] : null;
   }

   public static String mapConfMethodURNToConfMethodName(String urn) {
      if (ARTIFACT_01.equals(urn)) return NAMES[1];
      for (int i = 1; urn != null && i < URNS.length; i++) {
         if (URNS[i].equals(urn.trim())) return NAMES[i];
      }
      return null;
   }
}
