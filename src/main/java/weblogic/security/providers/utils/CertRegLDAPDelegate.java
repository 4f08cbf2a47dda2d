package weblogic.security.providers.utils;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.security.auth.x500.X500Principal;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

import weblogic.ldap.EmbeddedLDAP;
import weblogic.ldap.EmbeddedLDAPConnection;
import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.SecurityServices;
import weblogic.security.utils.AuditBaseEventImpl;

/**
 * A certificate registry in the embedded LDAP server, shared by the registries of the providers.
 * A registry is the entry ou=REGISTRY,ou=REALM,dc=DOMAIN (REGISTRY from getRegistryDNName); the
 * certificates registered by alias are its wlsCertRegEntry children cn=ALIAS, each trust group is
 * a child ou=GROUP holding its own certificates and the entry cn=ReservedCertRegGroup that marks
 * the group. Certificates are found by alias, subject DN, issuer DN and serial number, subject
 * key identifier (base64) or thumbprint (base64 SHA-1 of the encoding), in the registry (group
 * null) or in a trust group. A subclass names the registry; the store itself is reached only
 * through the protected entry methods, which another store may override.
 */
public abstract class CertRegLDAPDelegate {
   /** The alias of the entry that marks a trust group. */
   public static final String RESERVED_GROUP_ALIAS = "ReservedCertRegGroup";
   /** The import and export constraint naming the trust group. */
   public static final String GROUP_CONSTRAINT = "com.bea.contextelement.security.CertificateGroup";
   private static final String OBJECT_CLASS = "wlsCertRegEntry";
   private static final String CERT_ATTR = "userCertificate;binary";

   protected LoggerSpi log;
   protected ExtendedSecurityServices services;
   protected String realmName;
   protected String domainName;

   /** For a delegate made by name: initialize follows. */
   protected CertRegLDAPDelegate() {
   }

   protected CertRegLDAPDelegate(ProviderMBean mbean, SecurityServices services) {
      initialize(mbean, services);
   }

   public void initialize(ProviderMBean mbean, SecurityServices securityServices) {
      services = (ExtendedSecurityServices)securityServices;
      log = services.getLogger(getDebugLogName());
      realmName = mbean.getRealm().getName();
      domainName = services.getLegacyConfig().getDomainName();
   }

   public void shutdown() {
   }

   /** The name of the registry's entry under the realm. */
   protected abstract String getRegistryDNName();

   /** The first word of the audit events of changes to the registry. */
   protected abstract String getBaseAuditEventType();

   protected abstract String getDebugLogName();

   /** Whether a certificate is registered without being checked first (its validity period). */
   protected abstract boolean ignoreCertPathValidators();

   private void debug(String msg) {
      if (log != null && log.isDebugEnabled()) log.debug(getClass().getName() + ": " + msg);
   }

   // ---- registration by alias (the registry itself)

   public void registerCertificate(String alias, String certificateFile) throws AlreadyExistsException, InvalidParameterException {
      checkAlias(alias);
      if (getRegEntryByAlias(null, alias) != null) throw new AlreadyExistsException("alias " + alias + " is already registered");
      X509Certificate cert = readCertificate(certificateFile);
      ErrorCollectionException errors = new ErrorCollectionException("cannot register " + alias);
      addRegEntries(null, Collections.singletonList(newEntry(null, alias, cert)), errors);
      audit("registerCertificate", alias, errors.isEmpty() ? null : errors);
      if (!errors.isEmpty()) throw new InvalidParameterException(errors.getMessage(), errors);
   }

   public void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException {
      removeCertificate(alias);
   }

   /** Removes the certificate from the registry; the trust groups keep theirs. */
   public void removeCertificate(String alias) throws NotFoundException, InvalidParameterException {
      checkAlias(alias);
      boolean removed;
      try {
         removed = removeRegEntry(null, alias);
      } catch (Exception e) {
         throw new InvalidParameterException("cannot remove " + alias + ": " + e.getMessage(), e);
      }
      if (!removed) throw new NotFoundException("alias " + alias + " is not registered");
      audit("removeCertificate", alias, null);
   }

   /** A cursor over the registry's aliases that match the wildcard (at most maxToReturn; 0: all). */
   public String listAliases(String aliasWildcard, int maxToReturn) throws InvalidParameterException {
      return ListerManager.addLister(new NameLister(aliases(null, aliasWildcard, maxToReturn)));
   }

   public boolean haveCurrent(String cursor) throws InvalidCursorException {
      return ListerManager.haveCurrent(cursor);
   }

   public String getCurrentName(String cursor) throws InvalidCursorException {
      ListerManager.Lister lister = ListerManager.getLister(cursor);
      if (!(lister instanceof NameLister)) throw new InvalidCursorException("not an alias cursor: " + cursor);
      return ((NameLister)lister).getCurrentName();
   }

   public void advance(String cursor) throws InvalidCursorException {
      ListerManager.advance(cursor);
   }

   public void close(String cursor) throws InvalidCursorException {
      ListerManager.close(cursor);
   }

   public X509Certificate getCertificateFromAlias(String alias) throws NotFoundException, InvalidParameterException {
      return getCertificateFromAlias(null, alias);
   }

   public boolean aliasExists(String alias) throws InvalidParameterException {
      return aliasExists(null, alias);
   }

   public void copyToPEM(String alias, String certificateFile) throws NotFoundException, InvalidParameterException {
      copyToPEM(null, alias, certificateFile);
   }

   public void copyToDER(String alias, String certificateFile) throws NotFoundException, InvalidParameterException {
      copyToDER(null, alias, certificateFile);
   }

   // ---- trust groups

   public void createTrustGroup(String group) throws AlreadyExistsException, InvalidParameterException {
      checkGroup(group);
      if (groupExists(group)) throw new AlreadyExistsException("trust group " + group + " exists already");
      WLSCertRegEntry marker = newEntry(group, RESERVED_GROUP_ALIAS, null);
      ErrorCollectionException errors = new ErrorCollectionException("cannot create trust group " + group);
      addRegEntries(group, Collections.singletonList(marker), errors);
      audit("createTrustGroup", group, errors.isEmpty() ? null : errors);
      if (!errors.isEmpty()) throw new InvalidParameterException(errors.getMessage(), errors);
   }

   public void removeTrustGroup(String group) throws NotFoundException, InvalidParameterException {
      if (!groupExists(group)) throw new NotFoundException("trust group " + group + " does not exist");
      try {
         removeGroup(group);
      } catch (Exception e) {
         throw new InvalidParameterException("cannot remove trust group " + group + ": " + e.getMessage(), e);
      }
      audit("removeTrustGroup", group, null);
   }

   public boolean groupExists(String group) throws InvalidParameterException {
      checkGroup(group);
      return getRegEntryByAlias(group, RESERVED_GROUP_ALIAS) != null;
   }

   /** The trust groups matching the wildcard, comma-separated (at most maxToReturn; 0: all). */
   public String listGroups(String groupWildcard, int maxToReturn) throws InvalidParameterException {
      List names = new ArrayList(getGroupNames(groupWildcard == null ? "*" : groupWildcard));
      Collections.sort(names);
      return String.join(",", limit(names, maxToReturn));
   }

   /** The aliases of a trust group matching the wildcard, comma-separated. */
   public String listAliasesByGroup(String group, String aliasWildcard, int maxToReturn) throws InvalidParameterException {
      if (!groupExists(group)) throw new InvalidParameterException("trust group " + group + " does not exist");
      return String.join(",", aliases(group, aliasWildcard, maxToReturn));
   }

   /** Registers the certificate of the file under the alias in each trust group. */
   public void registerCertificate(String[] groups, String alias, String certificateFile) throws InvalidParameterException, ErrorCollectionException {
      checkAlias(alias);
      register(groups, alias, readCertificate(certificateFile));
   }

   /** Registers the certificate that the registry holds under the alias in each trust group. */
   public void registerCertificate(String[] groups, String alias) throws InvalidParameterException, ErrorCollectionException, NotFoundException {
      register(groups, alias, getCertificateFromAlias(null, alias));
   }

   private void register(String[] groups, String alias, X509Certificate cert) throws InvalidParameterException, ErrorCollectionException {
      if (groups == null || groups.length == 0) throw new InvalidParameterException("no trust group given");
      ErrorCollectionException errors = new ErrorCollectionException("cannot register " + alias);
      for (int i = 0; i < groups.length; i++) {
         if (!groupExists(groups[i])) {
            errors.add(new NotFoundException("trust group " + groups[i] + " does not exist"));
         } else if (getRegEntryByAlias(groups[i], alias) != null) {
            errors.add(new AlreadyExistsException("alias " + alias + " is already registered in " + groups[i]));
         } else {
            addRegEntries(groups[i], Collections.singletonList(newEntry(groups[i], alias, cert)), errors);
         }
      }
      audit("registerCertificate", alias + " " + String.join(",", groups), errors.isEmpty() ? null : errors);
      if (!errors.isEmpty()) throw errors;
   }

   public void unregisterCertificate(String[] groups, String alias) throws InvalidParameterException, ErrorCollectionException {
      checkAlias(alias);
      if (groups == null || groups.length == 0) throw new InvalidParameterException("no trust group given");
      ErrorCollectionException errors = new ErrorCollectionException("cannot unregister " + alias);
      for (int i = 0; i < groups.length; i++) {
         try {
            if (!groupExists(groups[i]) || !removeRegEntry(groups[i], alias)) {
               errors.add(new NotFoundException("alias " + alias + " is not registered in " + groups[i]));
            }
         } catch (Exception e) {
            errors.add(e);
         }
      }
      audit("unregisterCertificate", alias + " " + String.join(",", groups), errors.isEmpty() ? null : errors);
      if (!errors.isEmpty()) throw errors;
   }

   /** The trust groups in which the alias is registered. */
   public String[] getTrustGroups(String alias) throws InvalidParameterException {
      checkAlias(alias);
      List groups = new ArrayList();
      for (Iterator it = getGroupNames("*").iterator(); it.hasNext(); ) {
         String group = (String)it.next();
         if (getRegEntryByAlias(group, alias) != null) groups.add(group);
      }
      Collections.sort(groups);
      return (String[])groups.toArray(new String[0]);
   }

   /** Whether the alias is registered in the registry or in a trust group. */
   public boolean isAliasRegistered(String alias) throws InvalidParameterException {
      return aliasExists(null, alias) || getTrustGroups(alias).length > 0;
   }

   public boolean aliasExists(String group, String alias) throws InvalidParameterException {
      checkAlias(alias);
      return getRegEntryByAlias(group, alias) != null;
   }

   public X509Certificate getCertificateFromAlias(String group, String alias) throws NotFoundException, InvalidParameterException {
      checkAlias(alias);
      X509Certificate cert = toCertificate(getRegEntryByAlias(group, alias));
      if (cert == null) throw new NotFoundException("alias " + alias + " is not registered" + (group == null ? "" : " in " + group));
      return cert;
   }

   public void copyToPEM(String group, String alias, String certificateFile) throws NotFoundException, InvalidParameterException {
      X509Certificate cert = getCertificateFromAlias(group, alias);
      try {
         String pem = "-----BEGIN CERTIFICATE-----\n"
            + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(cert.getEncoded())
            + "\n-----END CERTIFICATE-----\n";
         write(certificateFile, pem.getBytes(StandardCharsets.US_ASCII));
      } catch (CertificateException e) {
         throw new InvalidParameterException(e.getMessage(), e);
      }
   }

   public void copyToDER(String group, String alias, String certificateFile) throws NotFoundException, InvalidParameterException {
      X509Certificate cert = getCertificateFromAlias(group, alias);
      try {
         write(certificateFile, cert.getEncoded());
      } catch (CertificateException e) {
         throw new InvalidParameterException(e.getMessage(), e);
      }
   }

   /** Registers each certificate of a JKS keystore under its alias in the trust group (null: the registry). */
   public void copyFromJKS(String group, String jksFile) throws NotFoundException, InvalidParameterException, ErrorCollectionException {
      if (group != null && !groupExists(group)) throw new NotFoundException("trust group " + group + " does not exist");
      KeyStore ks;
      try (InputStream in = new FileInputStream(jksFile)) {
         ks = KeyStore.getInstance("JKS");
         ks.load(in, null);
      } catch (java.io.FileNotFoundException e) {
         throw new NotFoundException("no keystore " + jksFile, e);
      } catch (Exception e) {
         throw new InvalidParameterException("cannot read the keystore " + jksFile + ": " + e.getMessage(), e);
      }
      ErrorCollectionException errors = new ErrorCollectionException("cannot copy all of " + jksFile);
      List entries = new ArrayList();
      try {
         for (Enumeration e = ks.aliases(); e.hasMoreElements(); ) {
            String alias = (String)e.nextElement();
            Certificate cert = ks.getCertificate(alias);
            if (!(cert instanceof X509Certificate)) continue;
            if (getRegEntryByAlias(group, alias) != null) {
               errors.add(new AlreadyExistsException("alias " + alias + " is already registered"));
            } else {
               try {
                  checkCertificate((X509Certificate)cert);
                  entries.add(newEntry(group, alias, (X509Certificate)cert));
               } catch (InvalidParameterException x) {
                  errors.add(x);
               }
            }
         }
      } catch (java.security.KeyStoreException e) {
         errors.add(e);
      }
      addRegEntries(group, entries, errors);
      audit("copyFromJKS", jksFile + (group == null ? "" : " " + group), errors.isEmpty() ? null : errors);
      if (!errors.isEmpty()) throw errors;
   }

   /** Writes the certificates of the trust group (null: the registry) to a new JKS keystore with an empty pass phrase. */
   public void copyToJKS(String group, String jksFile) throws NotFoundException, InvalidParameterException, ErrorCollectionException {
      if (group != null && !groupExists(group)) throw new NotFoundException("trust group " + group + " does not exist");
      try (OutputStream out = new FileOutputStream(jksFile)) {
         KeyStore ks = KeyStore.getInstance("JKS");
         ks.load(null, null);
         for (Iterator it = getRegEntries(group, "*").iterator(); it.hasNext(); ) {
            WLSCertRegEntry e = (WLSCertRegEntry)it.next();
            X509Certificate cert = toCertificate(e);
            if (cert != null) ks.setCertificateEntry(e.getCn(), cert);
         }
         ks.store(out, new char[0]);
      } catch (Exception e) {
         throw new InvalidParameterException("cannot write the keystore " + jksFile + ": " + e.getMessage(), e);
      }
   }

   /**
    * "JKS KeyStore" imports a keystore's certificates into the registry, "Group JKS KeyStore" into
    * the trust group of the constraint com.bea.contextelement.security.CertificateGroup.
    */
   public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         copyFromJKS(groupOf(format, constraints), fileName);
      } catch (NotFoundException e) {
         throw new InvalidParameterException(e.getMessage(), e);
      }
   }

   /** Exports to a keystore in the formats of importData. */
   public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
      try {
         copyToJKS(groupOf(format, constraints), fileName);
      } catch (NotFoundException e) {
         throw new InvalidParameterException(e.getMessage(), e);
      }
   }

   private static String groupOf(String format, Properties constraints) throws InvalidParameterException {
      if ("JKS KeyStore".equals(format)) return null;
      if (!"Group JKS KeyStore".equals(format)) throw new InvalidParameterException("unsupported format " + format);
      String group = constraints == null ? null : constraints.getProperty(GROUP_CONSTRAINT);
      if (group == null) throw new InvalidParameterException("the format " + format + " needs the constraint " + GROUP_CONSTRAINT);
      return group;
   }

   // ---- lookups of the cert path builder and validator

   public X509Certificate getCertificateFromSubjectDN(String subjectDN) {
      return getCertificateFromSubjectDN(null, subjectDN);
   }

   public X509Certificate getCertificateFromSubjectDN(String group, String subjectDN) {
      return toCertificate(getRegEntryBySubjectDN(group, normalize(subjectDN)));
   }

   public X509Certificate getCertificateFromIssuerDNAndSerialNumber(String issuerDN, BigInteger serialNumber) {
      return getCertificateFromIssuerDNAndSerialNumber(null, issuerDN, serialNumber);
   }

   public X509Certificate getCertificateFromIssuerDNAndSerialNumber(String group, String issuerDN, BigInteger serialNumber) {
      return toCertificate(getRegEntryByIssuerDN(group, normalize(issuerDN), serialNumber.toString()));
   }

   public X509Certificate getCertificateFromSubjectKeyIdentifierString(String skid) {
      return getCertificateFromSubjectKeyIdentifierString(null, skid);
   }

   public X509Certificate getCertificateFromSubjectKeyIdentifierString(String group, String skid) {
      return toCertificate(getRegEntryBySubjectKeyId(group, skid));
   }

   public X509Certificate getCertificateFromThumbprint(String thumbprint) {
      return getCertificateFromThumbprint(null, thumbprint);
   }

   public X509Certificate getCertificateFromThumbprint(String group, String thumbprint) {
      for (Iterator it = getRegEntries(group, "*").iterator(); it.hasNext(); ) {
         X509Certificate cert = toCertificate((WLSCertRegEntry)it.next());
         if (cert != null && thumbprint.equals(getThumbprint(cert))) return cert;
      }
      return null;
   }

   /** The string form of a subject key identifier's bytes: base64. */
   public static String getSubjectKeyIdentifierString(byte[] skid) {
      return skid == null ? null : Base64.getEncoder().encodeToString(skid);
   }

   /** The certificate's thumbprint: the base64 of the SHA-1 of its encoding. */
   public static String getThumbprint(X509Certificate cert) {
      try {
         return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   /** The key identifier of the certificate's subject key identifier extension, or null. */
   public static byte[] getSubjectKeyIdentifier(X509Certificate cert) {
      byte[] ext = cert.getExtensionValue("2.5.29.14");
      // an OCTET STRING holding the extension's DER: an OCTET STRING of the key identifier
      return ext == null ? null : unwrapOctetString(unwrapOctetString(ext));
   }

   private static byte[] unwrapOctetString(byte[] der) {
      int len = der[1] & 0xff, off = 2;
      if (len > 0x80) {
         int n = len & 0x7f;
         len = 0;
         for (int i = 0; i < n; i++) len = (len << 8) | (der[off++] & 0xff);
      }
      return java.util.Arrays.copyOfRange(der, off, off + len);
   }

   // ---- the store: entries of the embedded LDAP server

   protected WLSCertRegEntry getRegEntryByAlias(String group, String alias) {
      return first(group, "(cn=" + escapeFilter(alias) + ")");
   }

   protected WLSCertRegEntry getRegEntryBySubjectDN(String group, String subjectDN) {
      return first(group, "(wlsCertRegSubjectDN=" + escapeFilter(subjectDN) + ")");
   }

   protected WLSCertRegEntry getRegEntryByIssuerDN(String group, String issuerDN, String serialNumber) {
      return first(group, "(&(wlsCertRegIssuerDN=" + escapeFilter(issuerDN) + ")(wlsCertRegSerialNumber=" + escapeFilter(serialNumber) + "))");
   }

   protected WLSCertRegEntry getRegEntryBySubjectKeyId(String group, String skid) {
      return skid == null ? null : first(group, "(wlsCertRegSubjectKeyIdentifier=" + escapeFilter(skid) + ")");
   }

   /** The entries of the group (null: the registry) whose alias matches the wildcard, the group's marker included. */
   protected Collection getRegEntries(String group, String aliasWildcard) {
      return search(group, "(cn=" + escapeWildcard(aliasWildcard) + ")");
   }

   /** The trust groups whose names match the wildcard. */
   protected Collection getGroupNames(String groupWildcard) {
      List names = new ArrayList();
      LDAPConnection c = null;
      try {
         c = connect();
         LDAPSearchResults r = c.search(getRegistryDN(), LDAPConnection.SCOPE_ONE,
            "(&(objectclass=organizationalUnit)(ou=" + escapeWildcard(groupWildcard) + "))", new String[] {"ou"}, false);
         while (r.hasMoreElements()) names.add(r.next().getAttribute("ou").getStringValueArray()[0]);
      } catch (LDAPException e) {
         if (e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT) throw storeFailure(e);
      } finally {
         disconnect(c);
      }
      return names;
   }

   /** Adds the entries to the group (null: the registry), creating its entry; failures go to errors. */
   protected void addRegEntries(String group, Collection entries, ErrorCollectionException errors) {
      LDAPConnection c = null;
      try {
         c = connect();
         ensure(c, "ou=" + escapeRDN(realmName) + ",dc=" + escapeRDN(domainName), realmName);
         ensure(c, getRegistryDN(), getRegistryDNName());
         if (group != null) ensure(c, getGroupDN(group), group);
         for (Iterator it = entries.iterator(); it.hasNext(); ) {
            WLSCertRegEntry e = (WLSCertRegEntry)it.next();
            try {
               c.add(new LDAPEntry(getEntryDN(group, e.getCn()), toAttributes(e)));
               debug("added " + e.getCn() + (group == null ? "" : " to " + group));
            } catch (LDAPException x) {
               errors.add(x);
            }
         }
      } catch (LDAPException e) {
         errors.add(e);
      } finally {
         disconnect(c);
      }
   }

   /** Removes the alias from the group (null: the registry); false when it is not there. */
   protected boolean removeRegEntry(String group, String alias) throws Exception {
      LDAPConnection c = null;
      try {
         c = connect();
         c.delete(getEntryDN(group, alias));
         debug("removed " + alias + (group == null ? "" : " from " + group));
         return true;
      } catch (LDAPException e) {
         if (e.getLDAPResultCode() == LDAPException.NO_SUCH_OBJECT) return false;
         throw e;
      } finally {
         disconnect(c);
      }
   }

   /** Removes the trust group with its certificates. */
   protected void removeGroup(String group) throws Exception {
      LDAPConnection c = null;
      try {
         c = connect();
         LDAPSearchResults r = c.search(getGroupDN(group), LDAPConnection.SCOPE_ONE, "(objectclass=*)", new String[] {"1.1"}, false);
         List dns = new ArrayList();
         while (r.hasMoreElements()) dns.add(r.next().getDN());
         for (Iterator it = dns.iterator(); it.hasNext(); ) c.delete((String)it.next());
         c.delete(getGroupDN(group));
      } finally {
         disconnect(c);
      }
   }

   protected String getRegistryDN() {
      return "ou=" + escapeRDN(getRegistryDNName()) + ",ou=" + escapeRDN(realmName) + ",dc=" + escapeRDN(domainName);
   }

   private String getGroupDN(String group) {
      return group == null ? getRegistryDN() : "ou=" + escapeRDN(group) + "," + getRegistryDN();
   }

   private String getEntryDN(String group, String alias) {
      return "cn=" + escapeRDN(alias) + "," + getGroupDN(group);
   }

   private WLSCertRegEntry first(String group, String filter) {
      Collection found = search(group, filter);
      return found.isEmpty() ? null : (WLSCertRegEntry)found.iterator().next();
   }

   private Collection search(String group, String filter) {
      List entries = new ArrayList();
      LDAPConnection c = null;
      try {
         c = connect();
         LDAPSearchResults r = c.search(getGroupDN(group), LDAPConnection.SCOPE_ONE, "(&(objectclass=" + OBJECT_CLASS + ")" + filter + ")", null, false);
         while (r.hasMoreElements()) entries.add(toRegEntry(group, r.next()));
      } catch (LDAPException e) {
         if (e.getLDAPResultCode() != LDAPException.NO_SUCH_OBJECT) throw storeFailure(e);
      } finally {
         disconnect(c);
      }
      return entries;
   }

   /** Adds an organizational unit unless it exists. */
   private static void ensure(LDAPConnection c, String dn, String ou) throws LDAPException {
      try {
         LDAPAttributeSet attrs = new LDAPAttributeSet();
         attrs.add(new LDAPAttribute("objectclass", new String[] {"top", "organizationalUnit"}));
         attrs.add(new LDAPAttribute("ou", ou));
         c.add(new LDAPEntry(dn, attrs));
      } catch (LDAPException e) {
         if (e.getLDAPResultCode() != LDAPException.ENTRY_ALREADY_EXISTS) throw e;
      }
   }

   private static LDAPAttributeSet toAttributes(WLSCertRegEntry e) {
      LDAPAttributeSet attrs = new LDAPAttributeSet();
      attrs.add(new LDAPAttribute("objectclass", new String[] {"top", OBJECT_CLASS}));
      attrs.add(new LDAPAttribute("cn", e.getCn()));
      if (e.getUserCertificate() != null) attrs.add(new LDAPAttribute(CERT_ATTR, e.getUserCertificate()));
      if (e.getWlsCertRegSubjectDN() != null) attrs.add(new LDAPAttribute("wlsCertRegSubjectDN", e.getWlsCertRegSubjectDN()));
      if (e.getWlsCertRegIssuerDN() != null) attrs.add(new LDAPAttribute("wlsCertRegIssuerDN", e.getWlsCertRegIssuerDN()));
      if (e.getWlsCertRegSerialNumber() != null) attrs.add(new LDAPAttribute("wlsCertRegSerialNumber", e.getWlsCertRegSerialNumber()));
      if (e.getWlsCertRegSubjectKeyIdentifier() != null) attrs.add(new LDAPAttribute("wlsCertRegSubjectKeyIdentifier", e.getWlsCertRegSubjectKeyIdentifier()));
      return attrs;
   }

   private WLSCertRegEntry toRegEntry(String group, LDAPEntry entry) {
      WLSCertRegEntry e = new WLSCertRegEntry();
      e.setDomainName(domainName);
      e.setRealmName(realmName);
      e.setRegistryName(group);
      e.setCn(value(entry, "cn"));
      e.setWlsCertRegSubjectDN(value(entry, "wlsCertRegSubjectDN"));
      e.setWlsCertRegIssuerDN(value(entry, "wlsCertRegIssuerDN"));
      e.setWlsCertRegSerialNumber(value(entry, "wlsCertRegSerialNumber"));
      e.setWlsCertRegSubjectKeyIdentifier(value(entry, "wlsCertRegSubjectKeyIdentifier"));
      LDAPAttribute cert = entry.getAttribute(CERT_ATTR);
      if (cert != null) e.setUserCertificate((byte[])cert.getByteValues().nextElement());
      return e;
   }

   private static String value(LDAPEntry entry, String name) {
      LDAPAttribute a = entry.getAttribute(name);
      return a == null ? null : a.getStringValueArray()[0];
   }

   private static LDAPConnection connect() throws LDAPException {
      EmbeddedLDAP ldap = EmbeddedLDAP.getEmbeddedLDAP();
      if (ldap == null) throw new LDAPException("the embedded LDAP server is not running", LDAPException.UNAVAILABLE);
      LDAPConnection c = new EmbeddedLDAPConnection(false, false);
      c.connect(null, 0);
      c.bind(3, "cn=Admin", ldap.getEmbeddedLDAPMBean().getCredential());
      return c;
   }

   private static void disconnect(LDAPConnection c) {
      try {
         if (c != null) c.disconnect();
      } catch (LDAPException e) {
      }
   }

   private static RuntimeException storeFailure(LDAPException e) {
      return new IllegalStateException("certificate registry: " + e.getLDAPErrorMessage() + " (" + e.getLDAPResultCode() + ")", e);
   }

   private static String escapeRDN(String value) {
      return value.replaceAll("([,+\"\\\\<>;=#])", "\\\\$1");
   }

   private static String escapeFilter(String value) {
      return escapeWildcard(value).replace("*", "\\2a");
   }

   private static String escapeWildcard(String value) {
      return value.replace("\\", "\\5c").replace("(", "\\28").replace(")", "\\29");
   }

   // ---- entries and certificates

   /** A new entry for the certificate (none for a group's marker) under the alias in the group. */
   protected WLSCertRegEntry newEntry(String group, String alias, X509Certificate cert) throws InvalidParameterException {
      WLSCertRegEntry e = new WLSCertRegEntry();
      e.setDomainName(domainName);
      e.setRealmName(realmName);
      e.setRegistryName(group);
      e.setCn(alias);
      if (cert == null) return e;
      try {
         e.setUserCertificate(cert.getEncoded());
      } catch (CertificateException x) {
         throw new InvalidParameterException(x.getMessage(), x);
      }
      e.setWlsCertRegSubjectDN(cert.getSubjectX500Principal().getName());
      e.setWlsCertRegIssuerDN(cert.getIssuerX500Principal().getName());
      e.setWlsCertRegSerialNumber(cert.getSerialNumber().toString());
      e.setWlsCertRegSubjectKeyIdentifier(getSubjectKeyIdentifierString(getSubjectKeyIdentifier(cert)));
      return e;
   }

   protected static X509Certificate toCertificate(WLSCertRegEntry e) {
      if (e == null || e.getUserCertificate() == null) return null;
      try {
         return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(e.getUserCertificate()));
      } catch (CertificateException x) {
         throw new IllegalStateException("certificate registry: a stored certificate does not parse: " + x.getMessage(), x);
      }
   }

   /** The certificate of a PEM or DER file. */
   private X509Certificate readCertificate(String certificateFile) throws InvalidParameterException {
      X509Certificate cert;
      try (InputStream in = new FileInputStream(certificateFile)) {
         cert = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(in);
      } catch (IOException | CertificateException e) {
         throw new InvalidParameterException("cannot read a certificate from " + certificateFile + ": " + e.getMessage(), e);
      }
      checkCertificate(cert);
      return cert;
   }

   private void checkCertificate(X509Certificate cert) throws InvalidParameterException {
      if (ignoreCertPathValidators()) return;
      try {
         cert.checkValidity();
      } catch (CertificateException e) {
         throw new InvalidParameterException("certificate " + cert.getSubjectX500Principal().getName() + " is not valid: " + e.getMessage(), e);
      }
   }

   private static void write(String file, byte[] data) throws InvalidParameterException {
      try (OutputStream out = new FileOutputStream(file)) {
         out.write(data);
      } catch (IOException e) {
         throw new InvalidParameterException("cannot write " + file + ": " + e.getMessage(), e);
      }
   }

   private static void checkAlias(String alias) throws InvalidParameterException {
      if (alias == null || alias.trim().length() == 0 || RESERVED_GROUP_ALIAS.equalsIgnoreCase(alias)) {
         throw new InvalidParameterException("invalid alias " + alias);
      }
   }

   private static void checkGroup(String group) throws InvalidParameterException {
      if (group == null || group.trim().length() == 0) throw new InvalidParameterException("invalid trust group " + group);
   }

   /** The DN in the form the store keeps (RFC 2253), or as given when it does not parse. */
   private static String normalize(String dn) {
      try {
         return new X500Principal(dn).getName();
      } catch (IllegalArgumentException e) {
         return dn;
      }
   }

   private List aliases(String group, String aliasWildcard, int maxToReturn) {
      List names = new ArrayList();
      for (Iterator it = getRegEntries(group, aliasWildcard == null ? "*" : aliasWildcard).iterator(); it.hasNext(); ) {
         String cn = ((WLSCertRegEntry)it.next()).getCn();
         if (!RESERVED_GROUP_ALIAS.equalsIgnoreCase(cn)) names.add(cn);
      }
      Collections.sort(names);
      return limit(names, maxToReturn);
   }

   private static List limit(List names, int maxToReturn) {
      return maxToReturn > 0 && names.size() > maxToReturn ? names.subList(0, maxToReturn) : names;
   }

   private void audit(String operation, String subject, Exception failure) {
      AuditBaseEventImpl event = new AuditBaseEventImpl(failure == null ? AuditSeverity.SUCCESS : AuditSeverity.FAILURE,
         getBaseAuditEventType() + " " + operation + " " + subject);
      event.setFailureException(failure);
      if (services.getAuditorService() != null) services.getAuditorService().providerAuditWriteEvent(event);
   }

   /** A cursor over names. */
   private static class NameLister implements ListerManager.Lister {
      private final List names;
      private int current;

      NameLister(List names) { this.names = names; }

      public boolean haveCurrent() { return current < names.size(); }

      public void advance() { current++; }

      public void close() { }

      String getCurrentName() { return haveCurrent() ? (String)names.get(current) : null; }
   }
}
