/*
 * Static helpers shared by the file store index classes: alias pattern matching, wildcard-to-regex
 * conversion, reading and writing single text-child elements, and building composite map keys.
 */
package weblogic.security.providers.pk.file;

import com.bea.common.security.utils.Escaping;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class FileStoreUtility {
	private FileStoreUtility() {
	}

	/**
	 * Returns false if either argument is null, true for the bare pattern "*", and an exact
	 * comparison when there is no '*'; otherwise only the text before the first '*' is compared as
	 * a prefix, so "ca*" matches "cafe" and "ca*x" also matches "cafe".
	 */
	public static boolean match(String str, String pattern) {
		if (str == null || pattern == null) {
			return false;
		}
		if ("*".equals(pattern)) {
			return true;
		}
		int index = pattern.indexOf('*');
		if (index < 0) {
			return pattern.equals(str);
		} else {
			return str.startsWith(pattern.substring(0, index));
		}
	}

	/**
	 * Converts a glob to a regular expression: each '*' becomes ".*" and each '.' becomes "\.", so
	 * "*.example" gives ".*\.example"; a string with neither character is returned as is.
	 */
	public static String escapeWildCard(String wildCard) {
		int index = wildCard.indexOf("*");
		if (index == -1) {
			index = wildCard.indexOf(".");
			if (index == -1) {
				return wildCard;
			}
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < wildCard.length(); i++) {
			char currentChar = wildCard.charAt(i);
			if (currentChar == '*') {
				sb.append(".*");
			} else if (currentChar == '.') {
				sb.append("\\.");
			} else {
				sb.append(currentChar);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the value of the first child node only, or null when the node has no children.
	 */
	public static String getValue(Node node) {
		if (node.getFirstChild() == null) {
			return null;
		}
		return node.getFirstChild().getNodeValue();
	}

	/**
	 * Null or whitespace-only values add nothing, so optional fields simply disappear from the
	 * XML.
	 */
	public static void addChild(Document doc, Element parent, String name,
			String value) {
		if (value == null || value.trim().length() == 0) {
			return;
		}
		Element child = doc.createElement(name);
		child.appendChild(doc.createTextNode(value));
		parent.appendChild(child);
	}

	/**
	 * Each part is passed through an Escaping built over '@' and '_' before being joined with "_";
	 * StoreEntry uses the two-part form for issuer DN plus serial number keys.
	 */
	public static String generateKey(String key1, String key2) {
		Escaping esaper = new Escaping(new char[] { '@', '_' });
		return new StringBuffer().append(esaper.escapeString(key1))
				.append("_").append(esaper.escapeString(key2)).toString();
	}

	public static String generateKey(String key1, String key2, String key3) {
		Escaping esaper = new Escaping(new char[] { '@', '_' });
		return new StringBuffer().append(esaper.escapeString(key1))
				.append("_").append(esaper.escapeString(key2)).append("_")
				.append(esaper.escapeString(key3)).toString();
	}
}
