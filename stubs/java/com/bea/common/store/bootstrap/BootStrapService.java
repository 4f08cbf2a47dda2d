package com.bea.common.store.bootstrap;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.saml.registry.SAMLPartnerRegistry;
import com.bea.common.store.service.StoreService;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldif.LDIFException;
import com.unboundid.ldif.LDIFReader;
import com.unboundid.ldif.LDIFWriter;

import weblogic.management.security.RealmMBean;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;

/**
 * Stand-in for the server's bootstrap service of the security store. An LDIF template (LDIFT) is
 * LDIF whose DNs name the realm and domain as @realm@ and @domain@. A load or import reads the
 * entries for this domain and realm, turns each into a store object with the provider's converter
 * (null for a structural entry), lets the target link them and stores those it does not hold yet; an
 * import reports the entries it could not take. An export writes the entries with the tokens back
 * in their DNs. A provider's template holds its tree; loads after the first find it there. SAML
 * data goes to the embedded LDAP server.
 */
public class BootStrapService {
   private static final String CREDENTIAL_MAPPER_TEMPLATE = tree("CredentialMap", new String[] {"PasswordCredentialMap", "ResourceMap"});
   private static final String PKI_CREDENTIAL_MAPPER_TEMPLATE = tree("PKICredentialMap", new String[] {"ResourceMapping"})
      + "\ndn: ou=KeyPair,ou=ResourceMapping,ou=PKICredentialMap,ou=@realm@,dc=@domain@\nobjectclass: organizationalUnit\nou: KeyPair\n"
      + "\ndn: ou=PublicCertificate,ou=ResourceMapping,ou=PKICredentialMap,ou=@realm@,dc=@domain@\nobjectclass: organizationalUnit\nou: PublicCertificate\n";

   /** A provider's tree: the realm, the provider's unit and its units. */
   private static String tree(String unit, String[] units) {
      StringBuilder sb = new StringBuilder("dn: ou=@realm@,dc=@domain@\nobjectclass: organizationalUnit\nou: @realm@\n\n")
         .append("dn: ou=").append(unit).append(",ou=@realm@,dc=@domain@\nobjectclass: organizationalUnit\nou: ").append(unit).append('\n');
      for (int i = 0; i < units.length; i++) {
         sb.append("\ndn: ou=").append(units[i]).append(",ou=").append(unit).append(",ou=@realm@,dc=@domain@\nobjectclass: organizationalUnit\nou: ")
           .append(units[i]).append('\n');
      }
      return sb.toString();
   }

   public void loadLDIFCredentialMapperTemplate(LoggerSpi logger, BootStrapPersistence persistence, EntryConverter converter,
                                                String domain, RealmMBean realm) {
      loadTemplate(logger, persistence, converter, CREDENTIAL_MAPPER_TEMPLATE, domain, realm.getName());
   }

   public void loadLDIFPKICredentialMapperTemplate(LoggerSpi logger, StoreService store, EntryConverter converter, String domain, String realm) {
      loadTemplate(logger, new StorePersistence(store), converter, PKI_CREDENTIAL_MAPPER_TEMPLATE, domain, realm);
   }

   public void importCredentialMapperLDIFT(LoggerSpi logger, BootStrapPersistence persistence, EntryConverter converter, String file,
                                           String domain, String realm) throws InvalidParameterException, ErrorCollectionException {
      importLDIFT(logger, persistence, converter, read(file), domain, realm, true);
   }

   public void importPKICredentialMapperLDIFT(LoggerSpi logger, StoreService store, EntryConverter converter, String file,
                                              String domain, String realm) throws InvalidParameterException, ErrorCollectionException {
      importLDIFT(logger, new StorePersistence(store), converter, read(file), domain, realm, true);
   }

   public void exportCredentialMapperLDIFT(LoggerSpi logger, String file, String domain, String realm, Collection entries)
      throws InvalidParameterException {
      exportLDIFT(logger, file, domain, realm, entries);
   }

   public void exportPKICredentialMapperLDIFT(LoggerSpi logger, String file, String domain, String realm, Collection entries)
      throws InvalidParameterException {
      exportLDIFT(logger, file, domain, realm, entries);
   }

   /**
    * Imports a SAML provider's data into the embedded LDAP server: the LDIFT file COMPONENT.ldift in
    * the server's directory (its partner and certificate registries' entries, as an "LDIF Template"
    * export writes them); entries there already are reported. Without the file there is nothing to
    * import (InvalidParameterException).
    */
   public void importSAMLDataLDIFT(LoggerSpi logger, StoreService store, EntryConverter converter, String component,
                                   String domain, String realm) throws InvalidParameterException, ErrorCollectionException {
      java.io.File file = new java.io.File(weblogic.management.provider.ManagementService.getRuntimeAccess(null).getServerRuntime().getCurrentDirectory(), component + ".ldift");
      if (!file.exists()) throw new InvalidParameterException("no SAML data file " + file);
      importLDIFT(logger, new EmbeddedLDAPPersistence(), converter, read(file.getPath()), domain, realm, true);
   }

   private void loadTemplate(LoggerSpi logger, BootStrapPersistence persistence, EntryConverter converter, String template,
                             String domain, String realm) {
      try {
         importLDIFT(logger, persistence, converter, template, domain, realm, false);
      } catch (InvalidParameterException | ErrorCollectionException e) {
         throw new IllegalStateException("cannot load the template: " + e.getMessage(), e);
      }
   }

   private static String read(String file) throws InvalidParameterException {
      try {
         return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
      } catch (IOException e) {
         throw new InvalidParameterException("cannot read " + file + ": " + e, e);
      }
   }

   /** Converts and stores the entries of an LDIFT text; those held already are reported, or skipped in a load. */
   private void importLDIFT(LoggerSpi logger, BootStrapPersistence persistence, EntryConverter converter, String text,
                            String domain, String realm, boolean reportExisting) throws InvalidParameterException, ErrorCollectionException {
      List objects = new ArrayList();
      List errors = new ArrayList();
      int entries = 0;
      try (LDIFReader reader = new LDIFReader(new BufferedReader(new StringReader(text.replace("@realm@", realm).replace("@domain@", domain))))) {
         for (com.unboundid.ldap.sdk.Entry e; (e = reader.readEntry()) != null; entries++) {
            Entry entry = new Entry();
            entry.setDN(e.getDN());
            for (Iterator it = e.getAttributes().iterator(); it.hasNext(); ) {
               Attribute a = (Attribute)it.next();
               // binary values (NAME;binary) in base64
               for (int i = 0; i < a.getValues().length; i++) {
                  entry.addAttribute(a.getName(), a.getName().endsWith(";binary") ? java.util.Base64.getEncoder().encodeToString(a.getValueByteArrays()[i]) : a.getValues()[i]);
               }
            }
            try {
               Object o = converter.convert(entry);
               if (o != null) objects.add(o);
            } catch (RuntimeException x) {
               errors.add(e.getDN() + ": " + x.getMessage());
            }
         }
      } catch (IOException | LDIFException e) {
         throw new InvalidParameterException("not an LDIF template: " + e.getMessage(), e);
      }
      List fresh = new ArrayList();
      try {
         for (Iterator it = persistence.postProcessObjects(objects).iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (!persistence.has(o)) fresh.add(o);
            else if (reportExisting) errors.add(o + ": already exists");
         }
         persistence.makePersistentAll(fresh);
      } catch (Exception e) {
         errors.add("cannot store the entries: " + e.getMessage());
      } finally {
         persistence.close();
      }
      if (logger != null && logger.isDebugEnabled()) {
         logger.debug("LDIFT of " + domain + "/" + realm + ": " + entries + " entries, " + fresh.size() + " objects stored, " + errors.size() + " errors");
      }
      if (!errors.isEmpty()) throw new ErrorCollectionException("import failed for " + errors);
   }

   private void exportLDIFT(LoggerSpi logger, String file, String domain, String realm, Collection entries) throws InvalidParameterException {
      String suffix = ",ou=" + realm + ",dc=" + domain;
      try (OutputStream out = new FileOutputStream(file); LDIFWriter writer = new LDIFWriter(out)) {
         for (Iterator it = entries == null ? new ArrayList().iterator() : entries.iterator(); it.hasNext(); ) {
            Entry e = (Entry)it.next();
            String dn = e.getDN().endsWith(suffix) ? e.getDN().substring(0, e.getDN().length() - suffix.length()) + ",ou=@realm@,dc=@domain@" : e.getDN();
            List attributes = new ArrayList();
            for (Iterator n = e.getAttributeNames().iterator(); n.hasNext(); ) {
               String name = (String)n.next();
               attributes.add(new Attribute(name, (String[])e.getAttribute(name).toArray(new String[0])));
            }
            writer.writeEntry(new com.unboundid.ldap.sdk.Entry(dn, attributes));
         }
      } catch (IOException e) {
         throw new InvalidParameterException("cannot write " + file + ": " + e, e);
      }
      if (logger != null && logger.isDebugEnabled()) logger.debug("exported " + (entries == null ? 0 : entries.size()) + " entries to " + file);
   }

   /** The embedded LDAP server as a bootstrap target: LDAP entries by DN. */
   static class EmbeddedLDAPPersistence implements BootStrapPersistence {
      public boolean has(Object object) throws Exception {
         try (com.unboundid.ldap.sdk.LDAPConnection c = weblogic.ldap.EmbeddedLDAP.connect()) {
            return c.getEntry(((com.unboundid.ldap.sdk.Entry)object).getDN()) != null;
         }
      }

      public void makePersistentAll(Collection objects) throws Exception {
         SAMLPartnerRegistry.addEntries(objects);
      }

      public void close() {
      }

      public String getStoreId() { return "embedded LDAP"; }

      public Collection postProcessObjects(Collection objects) { return objects; }
   }

   /** The store as a bootstrap target: objects by their JDO identity. */
   static class StorePersistence implements BootStrapPersistence {
      private final StoreService store;

      StorePersistence(StoreService store) { this.store = store; }

      public boolean has(Object object) throws Exception {
         PersistenceManager pm = store.getPersistenceManager();
         try {
            pm.getObjectById(idOf(pm, object));
            return true;
         } catch (JDOObjectNotFoundException e) {
            return false;
         } finally {
            pm.close();
         }
      }

      /** The application identity of a data object: its id class with the same-named key fields. */
      private static Object idOf(PersistenceManager pm, Object object) throws ReflectiveOperationException {
         Object id = pm.getObjectIdClass(object.getClass()).getDeclaredConstructor().newInstance();
         Field[] keys = id.getClass().getFields();
         for (int i = 0; i < keys.length; i++) {
            Field f = object.getClass().getDeclaredField(keys[i].getName());
            f.setAccessible(true);
            keys[i].set(id, f.get(object));
         }
         return id;
      }

      public void makePersistentAll(Collection objects) {
         PersistenceManager pm = store.getPersistenceManager();
         Transaction tx = pm.currentTransaction();
         try {
            tx.begin();
            pm.makePersistentAll(objects);
            tx.commit();
         } finally {
            if (tx.isActive()) tx.rollback();
            pm.close();
         }
      }

      public void close() {
      }

      public String getStoreId() { return "jdo"; }

      public Collection postProcessObjects(Collection objects) { return objects; }
   }
}
