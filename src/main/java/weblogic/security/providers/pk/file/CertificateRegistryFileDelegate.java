package weblogic.security.providers.pk.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.providers.utils.WLSCertRegEntry;
import weblogic.security.spi.SecurityServices;

/**
 * The certificate registry's store in files, for FileBasedCertificateRegistryMBeanImpl: in its
 * FilePath directory, one JKS keystore for the registry and one for each trust group (StoreEntry),
 * and the index of all of them with the keys of their certificates, DOMAIN_REALM_CertificateRegistry.xml.
 * The delegates of one index (the provider's and its bean's) share its store entries.
 */
public class CertificateRegistryFileDelegate extends CertRegLDAPDelegate {
   private static final String ROOT = "CertificateRegistry";
   private static final String STOREENTRIES = "StoreEntries";
   private static final Map<String, Map<String, StoreEntry>> indexes = new HashMap<String, Map<String, StoreEntry>>();
   private Map<String, StoreEntry> stores;
   private String filePath;

   public CertificateRegistryFileDelegate() {
   }

   public void initialize(ProviderMBean mbean, SecurityServices securityServices) {
      super.initialize(mbean, securityServices);
      filePath = ((FileBasedCertificateRegistryMBeanImpl)mbean).getFilePath();
      new File(filePath).mkdirs();
      File index = getIndexFile();
      synchronized (indexes) {
         stores = indexes.get(index.getAbsolutePath());
         if (stores != null) return;
         stores = new HashMap<String, StoreEntry>();
         indexes.put(index.getAbsolutePath(), stores);
         if (!index.exists()) return;
         try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(index);
            Collection<StoreEntry> entries = StoreEntry.unmarshallAll(doc.getDocumentElement().getElementsByTagName(STOREENTRIES).item(0));
            for (StoreEntry entry : entries) {
               prepare(entry);
               stores.put(entry.getGroupName(), entry);
            }
         } catch (Exception e) {
            indexes.remove(index.getAbsolutePath());
            throw new weblogic.security.spi.ProviderInitializationException("cannot read " + index + ": " + e.getMessage(), e);
         }
      }
   }

   protected String getRegistryDNName() {
      return "CertificateRegistry";
   }

   protected String getBaseAuditEventType() {
      return "CertificateRegistry";
   }

   protected String getDebugLogName() {
      return "SecurityCertPath";
   }

   protected boolean ignoreCertPathValidators() {
      return true;
   }

   protected WLSCertRegEntry getRegEntryByAlias(String group, String alias) {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         return store == null ? null : store.getCertEntryByAlias(alias);
      }
   }

   protected WLSCertRegEntry getRegEntryBySubjectDN(String group, String subjectDN) {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         return store == null ? null : store.getCertEntryBySubjectDN(subjectDN);
      }
   }

   protected WLSCertRegEntry getRegEntryByIssuerDN(String group, String issuerDN, String serialNumber) {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         return store == null ? null : store.getCertEntryByIssuerDN(issuerDN, serialNumber);
      }
   }

   protected WLSCertRegEntry getRegEntryBySubjectKeyId(String group, String skid) {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         return store == null ? null : store.getRegEntryBySubjectKeyId(skid);
      }
   }

   protected Collection getRegEntries(String group, String aliasWildcard) {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         return store == null ? new ArrayList() : store.getRegEntriesByAliasPattern(aliasWildcard, 0);
      }
   }

   protected Collection getGroupNames(String groupWildcard) {
      synchronized (stores) {
         List<String> names = new ArrayList<String>();
         for (String group : stores.keySet()) {
            if (group != null && FileStoreUtility.match(group, groupWildcard)) names.add(group);
         }
         return names;
      }
   }

   protected void addRegEntries(String group, Collection entries, ErrorCollectionException errors) {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         if (store == null) {
            store = new StoreEntry();
            store.setDomainName(domainName);
            store.setRealmName(realmName);
            store.setGroupName(group);
            store.setFileName(FileStoreUtility.generateKey(domainName, realmName, group == null ? ROOT : "group-" + group) + ".jks");
            prepare(store);
            stores.put(group, store);
         }
         store.registerCertificate((Collection<WLSCertRegEntry>)entries, errors);
         saveIndex(errors);
      }
   }

   protected boolean removeRegEntry(String group, String alias) throws Exception {
      synchronized (stores) {
         StoreEntry store = stores.get(group);
         if (store == null || !store.unregisterCertificate(alias)) return false;
         saveIndex(null);
         return true;
      }
   }

   protected void removeGroup(String group) throws Exception {
      synchronized (stores) {
         StoreEntry store = stores.remove(group);
         if (store != null) new File(filePath, store.getFileName()).delete();
         saveIndex(null);
      }
   }

   private void prepare(StoreEntry store) {
      store.setDomainName(domainName);
      store.setRealmName(realmName);
      store.setFilePath(filePath);
      store.setEncrypted(false);
      store.setLogger(log);
   }

   private File getIndexFile() {
      return new File(filePath, FileStoreUtility.generateKey(domainName, realmName) + "_" + ROOT + ".xml");
   }

   /** Writes the index; a failure goes to errors, or is thrown without them. */
   private void saveIndex(ErrorCollectionException errors) {
      try {
         Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
         Element root = doc.createElement(ROOT);
         Element entries = doc.createElement(STOREENTRIES);
         StoreEntry.marshallAll(doc, entries, stores.values());
         root.appendChild(entries);
         doc.appendChild(root);
         Transformer t = TransformerFactory.newInstance().newTransformer();
         t.setOutputProperty(OutputKeys.INDENT, "yes");
         try (OutputStream out = new FileOutputStream(getIndexFile())) {
            t.transform(new DOMSource(doc), new StreamResult(out));
         }
      } catch (Exception e) {
         if (errors == null) throw new IllegalStateException("cannot write " + getIndexFile() + ": " + e.getMessage(), e);
         errors.add(e);
      }
   }
}
