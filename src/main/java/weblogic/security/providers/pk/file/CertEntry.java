/*
 * Holds the five index fields of one registered certificate and converts them to and from DOM
 * elements. unmarshallAll scans the direct children of a parent node for CertEntry elements and
 * reads each with unmarshall, which matches child element names to fields. marshallAll creates one
 * CertEntry element per entry, and marshall adds a text child for each non-blank field. Because
 * blank values are never written, they come back as null after a round trip.
 */
package weblogic.security.providers.pk.file;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CertEntry {
	/**
	 * Element names used both when reading and when writing; changing one makes files written
	 * earlier unreadable for that field.
	 */
	private final static String CERTENTRY = "CertEntry";
	private final static String ALIAS = "Alias";
	private final static String SUBJECTDN = "SubjectDN";
	private final static String ISSUREND = "IssuerDN";
	private final static String SERIALNUMBER = "SerialNumber";
	private final static String SUBJECTKEYID = "SubjectKeyId";

	private String alias;
	private String subjectDN;
	private String issuerDN;
	private String serialNumber;
	private String subjectKeyId;

	public CertEntry() {
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getSubjectKeyId() {
		return subjectKeyId;
	}

	public void setSubjectKeyId(String subjectKeyId) {
		this.subjectKeyId = subjectKeyId;
	}

	/**
	 * Only direct children are examined, and anything not named CertEntry (including whitespace
	 * text nodes) is skipped; a node with no such children yields an empty list.
	 */
	public static Collection<CertEntry> unmarshallAll(Node entriesNode) {
		List<CertEntry> results = new ArrayList<CertEntry>();
		NodeList childs = entriesNode.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (CERTENTRY.equals(node.getNodeName())) {
				results.add(unmarshall(node));
			}
		}
		return results;
	}

	/**
	 * A null collection writes nothing; elements are appended in the collection's iteration order.
	 */
	public static void marshallAll(Document doc, Element parent,
			Collection<CertEntry> entries) {
		if (entries == null) {
			return;
		}
		Iterator<CertEntry> it = entries.iterator();
		while (it.hasNext()) {
			CertEntry entry = it.next();
			Element entryEle = doc.createElement(CERTENTRY);
			marshall(doc, entryEle, entry);
			parent.appendChild(entryEle);
		}
	}

	/**
	 * Unrecognised children are ignored, a repeated element overwrites the earlier value, and an
	 * element with no child node sets the field to null.
	 */
	private static CertEntry unmarshall(Node entryNode) {
		CertEntry entry = new CertEntry();
		NodeList childs = entryNode.getChildNodes();
		for (int i = 0; i < childs.getLength(); i++) {
			Node node = childs.item(i);
			if (ALIAS.equals(node.getNodeName())) {
				entry.setAlias(FileStoreUtility.getValue(node));
			} else if (SUBJECTDN.equals(node.getNodeName())) {
				entry.setSubjectDN(FileStoreUtility.getValue(node));
			} else if (SUBJECTKEYID.equals(node.getNodeName())) {
				entry.setSubjectKeyId(FileStoreUtility.getValue(node));
			} else if (ISSUREND.equals(node.getNodeName())) {
				entry.setIssuerDN(FileStoreUtility.getValue(node));
			} else if (SERIALNUMBER.equals(node.getNodeName())) {
				entry.setSerialNumber(FileStoreUtility.getValue(node));
			}
		}
		return entry;
	}

	/**
	 * Null or whitespace-only fields produce no element because addChild skips them.
	 */
	private static void marshall(Document doc, Element parent, CertEntry entry) {
		FileStoreUtility.addChild(doc, parent, ALIAS, entry.getAlias());
		FileStoreUtility.addChild(doc, parent, SUBJECTDN, entry.getSubjectDN());
		FileStoreUtility.addChild(doc, parent, SUBJECTKEYID, entry
				.getSubjectKeyId());
		FileStoreUtility.addChild(doc, parent, ISSUREND, entry.getIssuerDN());
		FileStoreUtility.addChild(doc, parent, SERIALNUMBER, entry
				.getSerialNumber());
	}
}
