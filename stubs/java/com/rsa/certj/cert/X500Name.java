package com.rsa.certj.cert;

import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

/** Stand-in for the certificate library's X.500 name: the DER encoding of a distinguished name, parsed by the JDK. */
public class X500Name {
   private final X500Principal name;

   /** The name encoded in the bytes from offset on; special is the library's flags (none here). */
   public X500Name(byte[] der, int offset, int special) throws NameException {
      try {
         name = new X500Principal(Arrays.copyOfRange(der, offset, der.length));
      } catch (IllegalArgumentException e) {
         throw new NameException("not a DER distinguished name: " + e.getMessage());
      }
   }

   public X500Principal toPrincipal() { return name; }

   public String toString() { return name.getName(); }
}
