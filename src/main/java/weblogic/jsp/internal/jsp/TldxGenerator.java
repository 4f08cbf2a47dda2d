/*
 * Builds tag library descriptor XML from resource bundle entries whose dotted keys say what they
 * configure: taglib-wide values, per-tag values, defaults for every tag, attributes, attribute
 * groups and validation rules. The constructor passes each bundle to handleProperties, which sends
 * each key to a shared entity held in the maps below, so a value in the second bundle replaces the
 * same value from the first. getTLDFile and getTLDXFile then walk the tags in id order and expand
 * each tag's attribute list through any nested groups. They write one element for each property
 * that has a value and return the text as a Reader.
 */
package weblogic.jsp.internal.jsp;

import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class TldxGenerator {
	/**
	 * Holds the properties of keys starting with "taglib", such as uri and palettegenerator.
	 */
	Entity _taglib = new Entity();
	/**
	 * Holds the properties of keys starting with "tags", used as a fallback for any tag that has
	 * no value of its own for a property.
	 */
	Entity _entityAllTags = new Entity();
	/**
	 * Keyed by tag id; a TreeMap, so both output methods list tags in id order.
	 */
	Map _mapTags = new TreeMap();
	Map _mapGroups = new HashMap(); //attrgroups
	Map _mapAttributes = new HashMap();
	/**
	 * Rules named by an attribute's _rule property, keyed by rule id.
	 */
	Map _mapAttributeRules = new HashMap();

	class Entity {
		/**
		 * Created on the first setProperty, so getProperty yields null both for an unset property
		 * and for an entity with no properties at all.
		 */
		TreeMap _mapProperties;

		String getProperty(String strPropertyName) {
			if (_mapProperties != null)
				return (String)_mapProperties.get(strPropertyName);
			return null;
		}

		void setProperty(String strPropertyName, String strPropertyValue) {
			if (_mapProperties == null)
				_mapProperties = new TreeMap();
			_mapProperties.put(strPropertyName, strPropertyValue);
		}
	}

	/**
	 * Holds Attribute and nested AttrGroup objects in list order, as filled by parseAttributeList.
	 */
	class AttrGroup extends LinkedList {}
	class AttrRule extends Entity {}

	class Attribute extends Entity {
		/**
		 * The name is the id up to its first underscore, but only when that underscore is not the
		 * first character: "value_0" gives "value", while "_x" and "value" are kept whole.
		 * Registering in _mapAttributes here is what lets getAttribute return this same instance
		 * for later keys.
		 */
		public Attribute(String id) {
			//id: the attribute id taken from the property key
			int ichUnderscore = id.indexOf("_");
			//handle "_0" etc
			if (ichUnderscore > 0)
				setProperty("name", id.substring(0, ichUnderscore));
			else
				setProperty("name", id);
			_mapAttributes.put(id, this);
		}
	}

	class Tag extends Entity {
		AttrGroup _attributes;
		String _strName;
		Tag _parent;

		/**
		 * When called from handleProperties the id never contains a ".", because keys are split on
		 * "."; indexOf then returns -1 and the substring keeps the whole id as the name.
		 * Registering in _mapTags lets getTag reuse the instance.
		 */
		public Tag(String strId) {
			//strId: the tag id taken from the property key; the name is the part after the first "."
			setProperty("name", strId.substring(strId.indexOf(".")+1));
			_mapTags.put(strId, this);
		}

		public void setProperty(String strPropertyName, String strPropertyValue) {
			// "_attributes" is never stored as text. It fills the attribute list, and
			// parseAttributeList asserts that list is empty, so it is emptied before each fill.
			if (strPropertyName.equals("_attributes")) {
				if (_attributes == null) _attributes = new AttrGroup();
				else _attributes.clear();
				parseAttributeList(strPropertyValue, _attributes);
			} else {
				super.setProperty(strPropertyName, strPropertyValue);
			}
		}

		/**
		 * Expands nested groups breadth-first: lists are taken from the front of the work list,
		 * attributes are collected and groups are appended for later. For [a, G, b] with G = [c]
		 * the result is [a, b, c]; an attribute reached through two groups appears twice. An unset
		 * attribute list yields an empty list.
		 */
		public List getAllAttributes() {
			List ret = new LinkedList();
			if (_attributes == null) return ret;
			List stack = new LinkedList();
			stack.add(_attributes);
			while (stack.size() != 0) {
				Iterator it = ((List)stack.remove(0)).iterator();
				while (it.hasNext()) {
					Object o = it.next();
					if (o instanceof Attribute)
						ret.add(o);
					else {
						assert o instanceof AttrGroup;
						stack.add(o);
					}
				}
			}
			return ret;
		}

	}
	/**
	 * Returns the registered attribute for the id, or creates one, which registers itself in its
	 * constructor.
	 */
	Attribute getAttribute(String strId) {
		Attribute ret = (Attribute)_mapAttributes.get(strId);
		if (ret != null) return ret;
		return new Attribute(strId);
	}

	Tag getTag(String strId) {
		Tag ret = (Tag)_mapTags.get(strId);
		if (ret != null) return ret;
		return new Tag(strId);
	}

	/**
	 * Creates and registers an empty group on first use, so a group named in a list before its own
	 * key is read is the same object that its attrgroup key later fills.
	 */
	AttrGroup getGroup(String strId) {
		AttrGroup ret = (AttrGroup)_mapGroups.get(strId);
		if (ret != null) return ret;
		ret = new AttrGroup();
		_mapGroups.put(strId, ret);
		return ret;
	}

	/**
	 * Works like getGroup; an unknown rule id yields an empty rule, so its validation elements are
	 * simply omitted.
	 */
	AttrRule getRule(String strId) {
		AttrRule ret = (AttrRule)_mapAttributeRules.get(strId);
		if (ret != null) return ret;
		ret = new AttrRule();
		_mapAttributeRules.put(strId, ret);
		return ret;
	}

	/**
	 * Splits a comma-separated list and trims each item; "attrgroup.x" names group x and anything
	 * else is an attribute id. For "id, attrgroup.common", dest gets attribute "id" and then group
	 * "common". Callers clear dest first to satisfy the assertion.
	 */
	void parseAttributeList(String str, AttrGroup dest) {
		assert dest.isEmpty();
		StringTokenizer st = new StringTokenizer(str, ",");
		while (st.hasMoreTokens()) {
			String tok = st.nextToken().trim();
			Object o;
			if (tok.startsWith("attrgroup."))
				o = getGroup(tok.substring(tok.indexOf(".")+1));
			else
				o = getAttribute(tok);
			dest.add(o);
		}
	}

	/**
	 * Local entries are handled second, so any property set in both bundles ends with the local
	 * value.
	 */
	public TldxGenerator(ResourceBundle propInternational, ResourceBundle propLocal) {
		handleProperties(propInternational);
		handleProperties(propLocal);
	}

	/**
	 * Keys take the form type.id.property, or type.property for taglib and tags. For example,
	 * "tag.foo.description" sets description on tag foo, while the value of "attrgroup.common" is
	 * read as a list.
	 */
	void handleProperties(ResourceBundle props) {
		Enumeration en = props.getKeys();
		while (en.hasMoreElements()) {
			String strPropertyName = (String)en.nextElement();
			StringTokenizer st = new StringTokenizer(strPropertyName, ".");
			String strType = st.nextToken();
			Entity e = null;
			String strPropertyValue = props.getString(strPropertyName);
			if (strType.equals("taglib")) {
				e = _taglib;
			} else if (strType.equals("attr")) {
				e = getAttribute(st.nextToken());
			} else if (strType.equals("tag")) {
				e = getTag(st.nextToken());
			} else if (strType.equals("tags")) {
				e = _entityAllTags;
			} else if (strType.equals("attrrule")) {
				e = getRule(st.nextToken());
			} else if (strType.equals("attrgroup")) {
				// Clearing the shared group lets a later bundle replace its contents while earlier
				// references still point to the same object.
				AttrGroup group = getGroup(st.nextToken());
				group.clear();
				parseAttributeList(strPropertyValue, group);
				continue;
			}
			// Any exception while setting, such as one from a key with no property segment, is
			// printed with the key name, and only that key is skipped.
			try {
				e.setProperty(st.nextToken(), strPropertyValue);
			} catch (Exception ex) {
				System.err.println("error in property " + strPropertyName + ": " + ex.getMessage());
			}
		}
	}

	/**
	 * A tag's own value wins; otherwise the value from the "tags" keys is written, if there is
	 * one.
	 */
	boolean writeTagProperty(StringBuffer buf, Tag tag, String strName) {
		if (tag.getProperty(strName) != null)
			return writeProperty(buf, tag, strName, 2);
		return writeProperty(buf, _entityAllTags, strName, 2);
	}

	/**
	 * Only '&' and '<' are replaced, and strings with neither are returned as they are; "a<b&c"
	 * becomes "a&lt;b&amp;c".
	 */
	String escapeXML(String str) {
		if (str.indexOf('&') == -1 && str.indexOf('<') == -1)
			return str;
		StringBuffer sb = new StringBuffer();
		char ch;
		for (int i = 0; i < str.length(); i++) {
			ch = str.charAt(i);
			switch(ch) {
				case '<': sb.append("&lt;"); break;
				case '&': sb.append("&amp;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	boolean writeAttributeProperty(StringBuffer buf, Attribute attr, String strName) {
		return writeProperty(buf, attr, strName, 3);
	}

	/**
	 * When _rule is set, both validation elements come only from the named rule, even if the
	 * attribute has its own values. Always returns true.
	 */
	boolean writeAttributeValidation(StringBuffer buf, Attribute attr) {
		//if the attribute says to use a rule, then it takes precedence over the attribute properties.
		String rule = attr.getProperty("_rule");
		Entity e = (rule == null) ? (Entity)attr : (Entity)getRule(rule);
		writeProperty(buf, e, "validationrule", 3);
		writeProperty(buf, e, "validationmessage", 3);
		return true;
	}

	/**
	 * The indent prefix counts the newline as its first character, so cIndent 1 gives a bare
	 * newline, 2 gives a newline and one tab, and 3 gives a newline and two tabs; the string
	 * allows at most 9. Nothing is written for an unset property, and the return value tells
	 * whether an element was written.
	 */
	boolean writeProperty(StringBuffer buf, Entity e, String strName, int cIndent) {
		String strValue = e.getProperty(strName);
		if (strValue != null) {
			buf.append("\n\t\t\t\t\t\t\t\t".substring(0, cIndent)); //indent
			buf.append("<");
			buf.append(strName);
			buf.append(">");
			buf.append(escapeXML(strValue));
			buf.append("</");
			buf.append(strName);
			buf.append(">");
			return true;
		}
		return false;
	}

	/**
	 * Writes the descriptor elements for each tag (name, body-content, display name, icons,
	 * description, teiclass) and for each attribute (name, required, description); an element
	 * appears only if its property is set.
	 */
	public Reader getTLDFile() {
		StringBuffer buf = new StringBuffer();
		buf.append("<taglib>");
		writeProperty(buf, _taglib, "uri", 1);
		Iterator itTag = _mapTags.values().iterator();
		while (itTag.hasNext()) {
			Tag tag = (Tag)itTag.next();
			buf.append("\n\t<tag>");
			writeTagProperty(buf, tag, "name");
			writeTagProperty(buf, tag, "body-content");
			writeTagProperty(buf, tag, "display-name");
			writeTagProperty(buf, tag, "small-icon");
			writeTagProperty(buf, tag, "large-icon");
			writeTagProperty(buf, tag, "description");
			writeTagProperty(buf, tag, "teiclass");
			Iterator it = tag.getAllAttributes().iterator();
			while (it.hasNext()) {
				Attribute attr = (Attribute)it.next();
				buf.append("\n\t\t<attribute>");
				writeAttributeProperty(buf, attr, "name");
				writeAttributeProperty(buf, attr, "required");
                writeAttributeProperty(buf, attr, "description");
				buf.append("\n\t\t</attribute>");
			}
			buf.append("\n\t</tag>");
		}
		buf.append("\n</taglib>");
		return new StringReader(buf.toString());
	} //TLDFile

	/**
	 * Writes the editor-oriented elements for each tag and attribute, plus the validation elements
	 * chosen by writeAttributeValidation; properties that are not set are omitted.
	 */
	public Reader getTLDXFile() {
		StringBuffer buf = new StringBuffer();
		buf.append("<taglib>");
		writeProperty(buf, _taglib, "uri", 1);
		writeProperty(buf, _taglib, "palettegenerator", 1);
		Iterator itTag = _mapTags.values().iterator();
		while (itTag.hasNext()) {
			Tag tag = (Tag)itTag.next();
			buf.append("\n\t<tag>");
			writeTagProperty(buf, tag, "name");
			writeTagProperty(buf, tag, "deletewhenempty");
			writeTagProperty(buf, tag, "requiredparent");
			writeTagProperty(buf, tag, "requiredchild");
			writeTagProperty(buf, tag, "illegalancestor");
			writeTagProperty(buf, tag, "bodycontent-pref");
			writeTagProperty(buf, tag, "whitespace");
			writeTagProperty(buf, tag, "renderer");
			writeTagProperty(buf, tag, "propertysheetgenerator");
			writeTagProperty(buf, tag, "resizer");
			writeTagProperty(buf, tag, "hidden");
			writeTagProperty(buf, tag, "deprecated");

			Iterator it = tag.getAllAttributes().iterator();
			while (it.hasNext()) {
				Attribute attr = (Attribute)it.next();
				buf.append("\n\t\t<attribute>");
				writeAttributeProperty(buf, attr, "name");
				writeAttributeProperty(buf, attr, "category");
				writeAttributeProperty(buf, attr, "propertyclass");
				writeAttributeProperty(buf, attr, "deprecated");
				writeAttributeProperty(buf, attr, "reftype");
				writeAttributeProperty(buf, attr, "extype");
				writeAttributeProperty(buf, attr, "hidden");
				writeAttributeValidation(buf, attr);
				buf.append("\n\t\t</attribute>");
			}
			buf.append("\n\t</tag>");
		}
		buf.append("</taglib>");
		return new StringReader(buf.toString());
	}

}
