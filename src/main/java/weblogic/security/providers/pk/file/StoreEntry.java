/*
 * Keeps the certificate index for one group in memory and mirrors the certificate bytes in a JKS
 * key store file. unmarshall fills the group name, file name and index maps from a StoreEntry
 * element, and marshall writes them back. Lookups go through four maps, and convertToCertRegEntry
 * loads the key store on first use to attach the encoded certificate. Registering and
 * unregistering update both the maps and the key store, then rewrite the file behind a backup
 * copy. filePath, fileName, isEncrypted, password and algorithm must be set before any key store
 * access, because initKeyStore reads them once and caches the result.
 */
package weblogic.security.providers.pk.file;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.security.utils.encryption.EncryptedStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import weblogic.management.utils.ErrorCollectionException;
import weblogic.security.providers.utils.WLSCertRegEntry;

class StoreEntry {
	/**
	 * The same password is passed to every load and store, so files written here can only be read
	 * with it.
	 */
	private static final char[] JKS_PASS = "changeme".toCharArray();
	/**
	 * Suffix of the copy that saveKeyStore keeps while rewriting; if the copy is still present, an
	 * interrupted write is assumed.
	 */
	private static final String BACKUP = ".backup";

	private final static String STOREENTRY = "StoreEntry";
	private final static String GROUPNAME = "GroupName";
	private final static String FILENAME = "FileName";
	private final static String CERTENTRIES = "CertEntries";

	private String domainName;
	private String realmName;
	private String groupName;
	private String fileName;

	private String filePath;
	private char[] password;
	private String algorithm;
	private boolean isEncrypted;
	private KeyStore keyStore;
	/**
	 * aliasMap is the master index; the other three maps are secondary indexes that addToMaps and
	 * removeFromMaps keep in step with it.
	 */
	private Map<String, CertEntry> aliasMap = new HashMap<String, CertEntry>();
	private Map<String, CertEntry> subjectDNMap = new HashMap<String, CertEntry>();
	/**
	 * Keyed by FileStoreUtility.generateKey(issuerDN, serialNumber), not by the issuer DN alone.
	 */
	private Map<String, CertEntry> issuerDNMap = new HashMap<String, CertEntry>();
	private Map<String, CertEntry> subjectKeyIdMap = new HashMap<String, CertEntry>();
	private LoggerSpi logger = null;

	private boolean isDebug() {
		return (logger != null && logger.isDebugEnabled());
	}

	public StoreEntry() {
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getRealmName() {
		return realmName;
	}

	public void setRealmName(String realmName) {
		this.realmName = realmName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public void setEncrypted(boolean isEncrypted) {
		this.isEncrypted = isEncrypted;
	}

	public void setPassword(char[] password) {
		this.password = password;
	}

	public void setLogger(LoggerSpi logger) {
		this.logger = logger;
	}

	public WLSCertRegEntry getCertEntryByAlias(String alias) {
		return convertToCertRegEntry(aliasMap.get(alias));
	}

	public WLSCertRegEntry getCertEntryBySubjectDN(String subjectDN) {
		return convertToCertRegEntry(subjectDNMap.get(subjectDN));
	}

	public WLSCertRegEntry getCertEntryByIssuerDN(String issuerDN,
			String serialNumber) {
		return convertToCertRegEntry(issuerDNMap.get(FileStoreUtility
				.generateKey(issuerDN, serialNumber)));
	}

	public WLSCertRegEntry getRegEntryBySubjectKeyId(String subjectKeyId) {
		return convertToCertRegEntry(subjectKeyIdMap.get(subjectKeyId));
	}

	/**
	 * A maxToReturn of 0 means no limit, and a negative value returns an empty list; for example,
	 * 2 with five stored entries returns two. Order follows HashMap iteration, so which entries
	 * are returned is unspecified.
	 */
	public Collection<WLSCertRegEntry> getRegEntries(int maxToReturn) {
		int count = maxToReturn;
		if (maxToReturn == 0) {
			count = aliasMap.size();
		}
		List<WLSCertRegEntry> results = new ArrayList<WLSCertRegEntry>();
		Iterator<CertEntry> entries = aliasMap.values().iterator();
		while (entries.hasNext() && count > 0) {
			WLSCertRegEntry regEntry = convertToCertRegEntry(entries.next());
			if (regEntry != null) {
				results.add(regEntry);
				count--;
			}
		}
		return results;
	}

	/**
	 * Uses the same limit rules as getRegEntries, but counts only aliases accepted by
	 * FileStoreUtility.match.
	 */
	public Collection<WLSCertRegEntry> getRegEntriesByAliasPattern(
			String aliasPattern, int maxToReturn) {
		int count = maxToReturn;
		if (count == 0) {
			count = aliasMap.size();
		}
		List<WLSCertRegEntry> results = new ArrayList<WLSCertRegEntry>();
		Iterator<String> aliases = aliasMap.keySet().iterator();
		while (aliases.hasNext() && count > 0) {
			String name = aliases.next();
			if (FileStoreUtility.match(name, aliasPattern)) {
				WLSCertRegEntry regEntry = convertToCertRegEntry(aliasMap
						.get(name));
				if (regEntry != null) {
					results.add(regEntry);
					count--;
				}
			}
		}
		return results;
	}

	/**
	 * The alias is the cn. An entry whose cn equals "ReservedCertRegGroup" in any case, or one
	 * without certificate bytes, is only indexed and never touches the key store. Otherwise the
	 * certificate is parsed, stored and the file is saved at once. If parsing or storing fails,
	 * addToMaps is never reached, so the index stays unchanged; those two failures are logged and
	 * rethrown, while other failures propagate without logging.
	 */
	public void registerCertificate(WLSCertRegEntry regEntry) throws Exception {
		CertEntry entry = new CertEntry();
		entry.setAlias(regEntry.getCn());
		entry.setIssuerDN(regEntry.getWlsCertRegIssuerDN());
		entry.setSerialNumber(regEntry.getWlsCertRegSerialNumber());
		entry.setSubjectDN(regEntry.getWlsCertRegSubjectDN());
		entry.setSubjectKeyId(regEntry.getWlsCertRegSubjectKeyIdentifier());
		byte[] encoded = regEntry.getUserCertificate();
		try {
			if (!"ReservedCertRegGroup".equalsIgnoreCase(regEntry.getCn()) && encoded != null) {
				ByteArrayInputStream is = new ByteArrayInputStream(encoded);
				CertificateFactory factory = CertificateFactory
						.getInstance("X509");
				X509Certificate cert = (X509Certificate) factory
						.generateCertificate(is);
				initKeyStore();
				keyStore.setCertificateEntry(entry.getAlias(), cert);
				saveKeyStore();
			}
			addToMaps(entry);
		} catch (CertificateException e) {
			if (isDebug()) {
				logger.debug(new StringBuffer()
						.append(
								"FileCertPathProvider: Can not get the certificate: ")
						.append(e.getMessage()).toString());
			}
			throw e;
		} catch (KeyStoreException e) {
			if (isDebug()) {
				logger
						.debug(new StringBuffer()
								.append(
										"FileCertPathProvider: Can not add certificate to file cert store: ")
								.append(e.getMessage()).toString());
			}
			throw e;
		}
	}

	/**
	 * Loads the key store and factory once and saves only once at the end. A failure on one entry
	 * is added to errorCollectionException and that entry is left out of the result, while the
	 * rest still proceed. If initKeyStore fails, nothing is registered and the result is empty. If
	 * the final save fails, the maps already hold the new entries and the result still lists them.
	 */
	public Collection<WLSCertRegEntry> registerCertificate(
			Collection<WLSCertRegEntry> regEntries,
			ErrorCollectionException errorCollectionException) {
		Collection<WLSCertRegEntry> results = new ArrayList<WLSCertRegEntry>();
		try {
			initKeyStore();
			CertificateFactory factory = CertificateFactory
					.getInstance("X509");
			for (WLSCertRegEntry regEntry : regEntries) {
				CertEntry entry = new CertEntry();
				entry.setAlias(regEntry.getCn());
				entry.setIssuerDN(regEntry.getWlsCertRegIssuerDN());
				entry.setSerialNumber(regEntry.getWlsCertRegSerialNumber());
				entry.setSubjectDN(regEntry.getWlsCertRegSubjectDN());
				entry.setSubjectKeyId(regEntry
						.getWlsCertRegSubjectKeyIdentifier());
				byte[] encoded = regEntry.getUserCertificate();
				try {
					if (!"ReservedCertRegGroup".equalsIgnoreCase(regEntry.getCn()) && encoded != null) {
						ByteArrayInputStream is = new ByteArrayInputStream(
								encoded);
						X509Certificate cert = (X509Certificate) factory
								.generateCertificate(is);
						keyStore.setCertificateEntry(entry.getAlias(), cert);
					}
					addToMaps(entry);
					results.add(regEntry);
				} catch (Exception e) {
					errorCollectionException.add(e);
				}
			}
			saveKeyStore();
		} catch (Exception e) {
			errorCollectionException.add(e);
		}
		return results;
	}

	/**
	 * An unknown alias returns false without loading the key store. Otherwise the entry is deleted
	 * from the key store and the maps before the file is rewritten.
	 */
	public boolean unregisterCertificate(String alias) throws Exception {
		if (!aliasMap.containsKey(alias)) {
			return false;
		}
		initKeyStore();
		keyStore.deleteEntry(alias);
		removeFromMaps(alias);
		saveKeyStore();
		return true;
	}

	public static Collection<StoreEntry> unmarshallAll(Node entriesNode) {
		List<StoreEntry> results = new ArrayList<StoreEntry>();
		NodeList childs = entriesNode.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (STOREENTRY.equals(node.getNodeName())) {
				StoreEntry entry = unmarshall(node);
				results.add(entry);
			}
		}
		return results;
	}

	public static void marshallAll(Document doc, Element parent,
			Collection<StoreEntry> entries) {
		if (entries == null) {
			return;
		}
		Iterator<StoreEntry> it = entries.iterator();
		while (it.hasNext()) {
			StoreEntry entry = it.next();
			Element entryEle = doc.createElement(STOREENTRY);
			marshall(doc, entryEle, entry);
			parent.appendChild(entryEle);
		}
	}

	/**
	 * Copies domain, realm and group from this store, and the rest from the index entry. The
	 * certificate bytes are set only when the key store holds that alias. Any key store failure is
	 * wrapped in a RuntimeException, so every lookup method can throw unchecked.
	 */
	private WLSCertRegEntry convertToCertRegEntry(CertEntry entry) {
		if (entry == null) {
			return null;
		}
		WLSCertRegEntry regEntry = new WLSCertRegEntry();
		regEntry.setDomainName(domainName);
		regEntry.setRealmName(realmName);
		regEntry.setRegistryName(groupName);
		regEntry.setCn(entry.getAlias());
		regEntry.setWlsCertRegIssuerDN(entry.getIssuerDN());
		regEntry.setWlsCertRegSerialNumber(entry.getSerialNumber());
		regEntry.setWlsCertRegSubjectDN(entry.getSubjectDN());
		regEntry.setWlsCertRegSubjectKeyIdentifier(entry.getSubjectKeyId());
		try {
			initKeyStore();
			Certificate cert = keyStore.getCertificate(entry.getAlias());
			if (cert != null) {
				regEntry.setUserCertificate(cert.getEncoded());
			}
			return regEntry;
		} catch (Exception e) {
			if (isDebug()) {
				logger
						.debug(new StringBuffer()
								.append(
										"FileCertPathProvider: Can not get certificate from file cert store: ")
								.append(e.getMessage()).toString());
			}
			throw new RuntimeException(
					"FileCertPathProvider: Can not get certificate from file cert store:",
					e);
		}
	}

	/**
	 * Each entry goes through addToMaps, so a later entry with the same alias replaces an earlier
	 * one.
	 */
	private void initMaps(Collection<CertEntry> certEntries) {
		if (certEntries == null || certEntries.size() == 0) {
			return;
		}
		Iterator<CertEntry> entries = certEntries.iterator();
		while (entries.hasNext()) {
			CertEntry entry = entries.next();
			addToMaps(entry);
		}
	}

	/**
	 * Removing the alias first drops the secondary keys of any older entry under that alias;
	 * without this, a re-registered certificate with a new subject DN would leave its old DN
	 * pointing at the replaced entry. When two aliases share a secondary key, the last one added
	 * wins.
	 */
	private void addToMaps(CertEntry entry) {
		if (entry == null) {
			return;
		}
		removeFromMaps(entry.getAlias());
		aliasMap.put(entry.getAlias(), entry);
		if (entry.getSubjectDN() != null) {
			subjectDNMap.put(entry.getSubjectDN(), entry);
		}
		if (entry.getSubjectKeyId() != null) {
			subjectKeyIdMap.put(entry.getSubjectKeyId(), entry);
		}
		if (entry.getIssuerDN() != null) {
			issuerDNMap.put(FileStoreUtility.generateKey(entry.getIssuerDN(),
					entry.getSerialNumber()), entry);
		}
	}

	/**
	 * Only the secondary keys recorded on the removed entry are cleared.
	 */
	private void removeFromMaps(String alias) {
		CertEntry entry = aliasMap.remove(alias);
		if (entry != null) {
			if (entry.getSubjectDN() != null) {
				subjectDNMap.remove(entry.getSubjectDN());
			}
			if (entry.getSubjectKeyId() != null) {
				subjectKeyIdMap.remove(entry.getSubjectKeyId());
			}
			if (entry.getIssuerDN() != null) {
				issuerDNMap.remove(FileStoreUtility.generateKey(entry
						.getIssuerDN(), entry.getSerialNumber()));
			}
		}
	}

	/**
	 * Runs its body only while keyStore is null, so the file is read at most once per instance. A
	 * missing or zero-length file gives an empty key store.
	 */
	private void initKeyStore() throws Exception {
		if (keyStore == null) {
			InputStream in = null;
			try {
				keyStore = KeyStore.getInstance("JKS");
				File storeFile = new File(filePath, fileName);
				File backup = new File(filePath, new StringBuffer().append(
						fileName).append(BACKUP).toString());
				// saveKeyStore deletes the backup only after a successful store, so a leftover
				// backup means the last write did not finish, and it replaces the main file.
				if (backup.exists()) {
					logger.info("FileCertPathProvider: recover index file");
					storeFile.delete();
					backup.renameTo(storeFile);
				}
				if (storeFile.exists() && storeFile.length() != 0) {
					in = new FileInputStream(storeFile);
					// When encryption is on, the file stream is wrapped for decryption with the
					// configured password and algorithm; the finally block then closes the
					// wrapper.
					if (isEncrypted) {
						if (isDebug()) {
							logger.debug(new StringBuffer().append(
									"FileCertPathProvider: Decrypt the jks file:").append(
									storeFile.getName()).toString());
						}
						in = EncryptedStreamFactory.getDecryptedInputStream(
								in, password, algorithm);
					}
					keyStore.load(in, JKS_PASS);
				} else {
					keyStore.load(null, JKS_PASS);
				}
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					if (isDebug()) {
						logger.debug(new StringBuffer().append(
								"FileCertPathProvider: Can not close the file stream:").append(e.getMessage()).toString());
					}
				}
			}
		}
	}

	/**
	 * Expects keyStore to be loaded already; every caller runs initKeyStore first.
	 */
	private void saveKeyStore() throws Exception {
		OutputStream out = null;
		try {
			File backup = new File(filePath, new StringBuffer().append(fileName)
					.append(BACKUP).toString());
			// Moves the current file aside, writes a fresh one, and deletes the backup only after
			// store returns. On failure the backup survives, and the next initKeyStore on a new
			// instance restores it.
			backup.delete();
			new File(filePath, fileName).renameTo(backup);
			out = new FileOutputStream(new StringBuffer().append(filePath).append(File.separator).append(
					fileName).toString());
			if (isEncrypted) {
				if (isDebug()) {
					logger.debug(new StringBuffer().append(
							"FileCertPathProvider: Encrypt the jks file:").append(
							fileName).toString());
				}
				out = EncryptedStreamFactory.getEncryptedOutputStream(out,
						password, algorithm);
			}
			keyStore.store(out, JKS_PASS);
			backup.delete();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				if (isDebug()) {
					logger.debug(new StringBuffer().append(
							"FileCertPathProvider: Can not close the file stream:").append(
							e.getMessage()).toString());
				}
			}
		}
	}

	/**
	 * Only the group name, file name and index are read; domain, realm, path, password and
	 * encryption settings must be set through the setters afterwards. Several CertEntries elements
	 * are merged into the same maps.
	 */
	private static StoreEntry unmarshall(Node entryNode) {
		StoreEntry entry = new StoreEntry();
		NodeList childs = entryNode.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (GROUPNAME.equals(node.getNodeName())) {
				entry.setGroupName(FileStoreUtility.getValue(node));
			} else if (FILENAME.equals(node.getNodeName())) {
				entry.setFileName(FileStoreUtility.getValue(node));
			} else if (CERTENTRIES.equals(node.getNodeName())) {
				entry.initMaps(CertEntry.unmarshallAll(node));
			}
		}
		return entry;
	}

	/**
	 * Writes only the group name, file name and the aliasMap entries; the certificates themselves
	 * live in the key store file, and a blank name is omitted by addChild.
	 */
	private static void marshall(Document doc, Element parent, StoreEntry entry) {
		FileStoreUtility.addChild(doc, parent, GROUPNAME, entry.getGroupName());
		FileStoreUtility.addChild(doc, parent, FILENAME, entry.getFileName());
		Element certEntryIndexes = doc.createElement(CERTENTRIES);
		CertEntry.marshallAll(doc, certEntryIndexes, entry.aliasMap.values());
		parent.appendChild(certEntryIndexes);
	}
}
