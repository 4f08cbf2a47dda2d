package com.bea.common.security.saml.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import weblogic.ldap.EmbeddedLDAP;
import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Stand-in for the server's SAML partner registry of a realm, in the embedded LDAP server: the
 * entry ou=REGISTRY,ou=REALM,dc=DOMAIN holds a wlsSAMLPartner entry cn=PARTNER-ID per partner, its
 * settings as wlsSAMLPartnerProperty values NAME=VALUE. The providers' handlers of a registry are
 * told of each change made through any registry object of it.
 */
public abstract class SAMLPartnerRegistry {
   public static final String OBJECT_CLASS = "wlsSAMLPartner";
   public static final String PROPERTY_ATTR = "wlsSAMLPartnerProperty";
   private static final Map<String, List<RegistryChangeHandler>> HANDLERS = new HashMap<String, List<RegistryChangeHandler>>();

   protected final LoggerSpi log;
   private final String realmName;
   private final String domainName;

   protected SAMLPartnerRegistry(ProviderMBean mbean, ExtendedSecurityServices services) {
      log = services.getLogger("SecuritySAMLLib");
      realmName = mbean.getRealm().getName();
      domainName = services.getLegacyConfig().getDomainName();
   }

   /** The registry's name, its entry's ou. */
   public abstract String getRegistryName();

   protected abstract SAMLPartnerEntry newEntry();

   public Object newPartnerInstance() { return newEntry(); }

   public String getRealmName() { return realmName; }

   public String getRegistryDN() { return registryDN(getRegistryName(), realmName, domainName); }

   static String registryDN(String registry, String realm, String domain) {
      return new DN(new RDN("ou", registry), new RDN("ou", realm), new RDN("dc", domain)).toString();
   }

   private String partnerDN(String id) { return new RDN("cn", id) + "," + getRegistryDN(); }

   public boolean partnerExists(String partnerId) throws InvalidParameterException, NotFoundException {
      return read(check(partnerId)) != null;
   }

   protected SAMLPartnerEntry getPartner(String partnerId) throws InvalidParameterException, NotFoundException {
      SAMLPartnerEntry e = read(check(partnerId));
      if (e == null) throw new NotFoundException("partner " + partnerId + " is not in " + getRegistryName());
      return e;
   }

   public void addPartner(SAMLPartnerEntry partner) throws InvalidParameterException, AlreadyExistsException, CreateException {
      validate(partner);
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         ensure(c, new DN(getRegistryDN()));
         c.add(toEntry(partner));
      } catch (LDAPException e) {
         if (e.getResultCode() == ResultCode.ENTRY_ALREADY_EXISTS) throw new AlreadyExistsException("partner " + partner.getPartnerId() + " exists already");
         throw new CreateException("cannot add partner " + partner.getPartnerId() + ": " + e.getMessage(), e);
      }
      changed("added " + partner);
   }

   public void updatePartner(SAMLPartnerEntry partner) throws InvalidParameterException, NotFoundException {
      validate(partner);
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         c.modify(partnerDN(partner.getPartnerId()), new Modification(ModificationType.REPLACE, PROPERTY_ATTR, values(partner)));
      } catch (LDAPException e) {
         if (e.getResultCode() == ResultCode.NO_SUCH_OBJECT) throw new NotFoundException("partner " + partner.getPartnerId() + " is not in " + getRegistryName());
         throw new InvalidParameterException("cannot update partner " + partner.getPartnerId() + ": " + e.getMessage(), e);
      }
      changed("updated " + partner);
   }

   public void removePartner(String partnerId) throws InvalidParameterException, NotFoundException {
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         c.delete(partnerDN(check(partnerId)));
      } catch (LDAPException e) {
         if (e.getResultCode() == ResultCode.NO_SUCH_OBJECT) throw new NotFoundException("partner " + partnerId + " is not in " + getRegistryName());
         throw new InvalidParameterException("cannot remove partner " + partnerId + ": " + e.getMessage(), e);
      }
      changed("removed " + partnerId);
   }

   /** The partners whose IDs match the wildcard ("*" for any text), by ID. */
   public List<SAMLPartnerEntry> getPartners(String wildcard) {
      Pattern p = Pattern.compile(Pattern.quote(wildcard == null ? "*" : wildcard).replace("*", "\\E.*\\Q"));
      List<SAMLPartnerEntry> l = new ArrayList<SAMLPartnerEntry>();
      for (SearchResultEntry e : search()) {
         SAMLPartnerEntry p2 = toPartner(e);
         if (p.matcher(p2.getPartnerId()).matches()) l.add(p2);
      }
      l.sort((a, b) -> a.getPartnerId().compareTo(b.getPartnerId()));
      return l;
   }

   /** The registry's LDAP entries: its own and its partners'. */
   public List<Entry> getEntries() {
      List<Entry> l = new ArrayList<Entry>();
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         if (c.getEntry(getRegistryDN()) != null) l.addAll(c.search(getRegistryDN(), SearchScope.SUB, "(objectClass=*)").getSearchEntries());
      } catch (LDAPException e) {
         throw new IllegalStateException(getRegistryName() + ": " + e.getMessage(), e);
      }
      return l;
   }

   public void setRegistryChangeHandler(RegistryChangeHandler handler) {
      synchronized (HANDLERS) {
         List<RegistryChangeHandler> l = HANDLERS.computeIfAbsent(getRegistryDN(), k -> new ArrayList<RegistryChangeHandler>());
         if (!l.contains(handler)) l.add(handler);
      }
   }

   private void changed(String what) {
      if (log.isDebugEnabled()) log.debug(getRegistryName() + ": " + what);
      List<RegistryChangeHandler> l;
      synchronized (HANDLERS) {
         l = new ArrayList<RegistryChangeHandler>(HANDLERS.getOrDefault(getRegistryDN(), new ArrayList<RegistryChangeHandler>()));
      }
      for (RegistryChangeHandler h : l) h.handleRegistryChange();
   }

   private static String check(String partnerId) throws InvalidParameterException {
      if (partnerId == null || partnerId.trim().length() == 0) throw new InvalidParameterException("no partner ID");
      return partnerId.trim();
   }

   private void validate(SAMLPartnerEntry partner) throws InvalidParameterException {
      String error = partner == null ? "no partner" : partner.validate();
      if (error != null) throw new InvalidParameterException(error);
   }

   private SAMLPartnerEntry read(String partnerId) {
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         SearchResultEntry e = c.getEntry(partnerDN(partnerId));
         return e == null ? null : toPartner(e);
      } catch (LDAPException e) {
         throw new IllegalStateException(getRegistryName() + ": " + e.getMessage(), e);
      }
   }

   private List<SearchResultEntry> search() {
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         if (c.getEntry(getRegistryDN()) == null) return new ArrayList<SearchResultEntry>();
         return c.search(getRegistryDN(), SearchScope.ONE, "(objectClass=" + OBJECT_CLASS + ")").getSearchEntries();
      } catch (LDAPException e) {
         throw new IllegalStateException(getRegistryName() + ": " + e.getMessage(), e);
      }
   }

   private SAMLPartnerEntry toPartner(Entry e) {
      SAMLPartnerEntry p = newEntry();
      p.setPartnerId(e.getAttributeValue("cn"));
      String[] values = e.getAttributeValues(PROPERTY_ATTR);
      for (int i = 0; values != null && i < values.length; i++) {
         int eq = values[i].indexOf('=');
         p.setProperty(values[i].substring(0, eq), values[i].substring(eq + 1));
      }
      return p;
   }

   private Entry toEntry(SAMLPartnerEntry p) {
      List<Attribute> attrs = new ArrayList<Attribute>();
      attrs.add(new Attribute("objectClass", "top", OBJECT_CLASS));
      attrs.add(new Attribute("cn", p.getPartnerId()));
      if (!p.getProperties().isEmpty()) attrs.add(new Attribute(PROPERTY_ATTR, values(p)));
      return new Entry(partnerDN(p.getPartnerId()), attrs);
   }

   private static String[] values(SAMLPartnerEntry p) {
      List<String> l = new ArrayList<String>();
      for (Map.Entry<String, String> e : p.getProperties().entrySet()) l.add(e.getKey() + "=" + e.getValue());
      return l.toArray(new String[0]);
   }

   /** Adds the organizational units of the DN up to the domain's entry, unless they exist. */
   public static void ensure(LDAPConnection c, DN dn) throws LDAPException {
      if (dn == null || c.getEntry(dn.toString()) != null) return;
      ensure(c, dn.getParent());
      RDN rdn = dn.getRDN();
      c.add(new Entry(dn.toString(), new Attribute("objectClass", "top", "organizationalUnit"), new Attribute("ou", rdn.getAttributeValues()[0])));
   }

   /** Adds entries, the units above them as needed; those that exist are left, and returned. */
   public static Collection<Entry> addEntries(Collection<Entry> entries) throws LDAPException {
      List<Entry> existing = new ArrayList<Entry>();
      try (LDAPConnection c = EmbeddedLDAP.connect()) {
         for (Entry e : entries) {
            if (c.getEntry(e.getDN()) != null) {
               existing.add(e);
               continue;
            }
            ensure(c, e.getParsedDN().getParent());
            c.add(e);
         }
      }
      return existing;
   }
}
