package com.bea.common.security.saml.registry;

import java.util.List;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.store.bootstrap.Entry;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.LDAPException;

/**
 * Stand-in for the server's converter of the LDIF entries of a SAML provider's data: the entries of
 * its partner registry and of the SAML certificate registry, as LDAP entries of the embedded LDAP
 * server (null for any other entry); a partner entry is checked as its registry would.
 */
abstract class SAMLPartnerEntryConverter implements com.bea.common.store.bootstrap.EntryConverter {
   private final LoggerSpi logger;

   /** No partner setting is a secret, so the encryptor has nothing to do. */
   SAMLPartnerEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
      this.logger = logger;
   }

   abstract String getRegistryName();

   abstract SAMLPartnerEntry newPartner();

   public Object convert(Entry entry) {
      DN dn;
      try {
         dn = new DN(entry.getDN());
      } catch (LDAPException e) {
         throw new IllegalArgumentException("bad DN " + entry.getDN());
      }
      String[] rdn = dn.getRDNs().length > 3 ? dn.getRDNs()[1].getAttributeValues() : null;
      if (rdn == null || !(rdn[0].equals(getRegistryName()) || rdn[0].equals(SAMLCertRegLDAPDelegate.NAME))) return null;
      List values = entry.getAttribute(SAMLPartnerRegistry.PROPERTY_ATTR);
      if (entry.getAttribute("objectClass").contains(SAMLPartnerRegistry.OBJECT_CLASS)) {
         SAMLPartnerEntry p = newPartner();
         p.setPartnerId(dn.getRDN().getAttributeValues()[0]);
         for (Object v : values) {
            String s = (String)v;
            if (s.indexOf('=') < 0) throw new IllegalArgumentException("bad partner setting " + s);
            p.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
         }
         if (p.validate() != null) throw new IllegalArgumentException(p.validate());
      }
      com.unboundid.ldap.sdk.Entry e = new com.unboundid.ldap.sdk.Entry(entry.getDN());
      for (Object name : entry.getAttributeNames()) {
         List v = entry.getAttribute((String)name);
         if (!((String)name).endsWith(";binary")) {
            e.addAttribute((String)name, (String[])v.toArray(new String[0]));
            continue;
         }
         byte[][] bytes = new byte[v.size()][];
         for (int i = 0; i < bytes.length; i++) bytes[i] = java.util.Base64.getDecoder().decode((String)v.get(i));
         e.addAttribute((String)name, bytes);
      }
      if (logger != null && logger.isDebugEnabled()) logger.debug("SAML data entry " + entry.getDN());
      return e;
   }
}
