package com.bea.security.providers.utils;

import java.util.ArrayList;
import java.util.List;

import com.bea.common.store.bootstrap.Entry;

/**
 * Stand-in for the server's LDIF template entry helper: the DN as a list of TYPE=VALUE parts, most
 * specific first, and escaped values: a backslash before each of , + " \ < > ; = and before a
 * leading space or # or a trailing space, as in an LDAP DN.
 */
public class LdiftEntry extends Entry {
   private final List dnParts = new ArrayList();

   public LdiftEntry() {
   }

   public LdiftEntry(Entry e) {
      super(e);
   }

   public boolean isEntryClass(String objectClass) {
      List classes = getAttribute("objectClass");
      for (int i = 0; i < classes.size(); i++) if (objectClass.equalsIgnoreCase((String)classes.get(i))) return true;
      return false;
   }

   /** The first value of a DN part of that type, as written. */
   public String getDNAttributeValue(String type) {
      List values = dnValues(type);
      return values.isEmpty() ? null : (String)values.get(0);
   }

   public String getLastDNAttributeValue(String type) {
      List values = dnValues(type);
      return values.isEmpty() ? null : (String)values.get(values.size() - 1);
   }

   public boolean containsDNAttributeValue(String type, String value) { return dnValues(type).contains(value); }

   public String getUnescapedDNAttributeValue(String type) { return unescape(getDNAttributeValue(type)); }

   public String getStringAttributeValue(String name) {
      List values = getAttribute(name);
      return values.isEmpty() ? null : (String)values.get(0);
   }

   public String getUnescapedStringAttributeValue(String name) { return unescape(getStringAttributeValue(name)); }

   public void addDNAttribute(String type, String value) { dnParts.add(type + "=" + value); }

   public void addEscapedDNAttribute(String type, String value) { addDNAttribute(type, escape(value)); }

   /** Sets the DN from the parts added. */
   public void updateDNStringAttribute() { setDN(String.join(",", dnParts)); }

   public void addEscapedAttribute(String name, String value) { addAttribute(name, escape(value)); }

   /** The values of the DN's parts of a type, in DN order. */
   private List dnValues(String type) {
      List values = new ArrayList();
      String dn = getDN();
      int start = 0;
      for (int i = 0; dn != null && i <= dn.length(); i++) {
         if (i < dn.length() && dn.charAt(i) == '\\') {
            i++;
         } else if (i == dn.length() || dn.charAt(i) == ',') {
            String part = dn.substring(start, i).trim();
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(type)) values.add(part.substring(eq + 1).trim());
            start = i + 1;
         }
      }
      return values;
   }

   static String escape(String value) {
      if (value == null) return null;
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         if (",+\"\\<>;=".indexOf(c) >= 0 || (i == 0 && (c == ' ' || c == '#')) || (i == value.length() - 1 && c == ' ')) sb.append('\\');
         sb.append(c);
      }
      return sb.toString();
   }

   static String unescape(String value) {
      if (value == null) return null;
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < value.length(); i++) {
         char c = value.charAt(i);
         if (c == '\\' && i + 1 < value.length()) c = value.charAt(++i);
         sb.append(c);
      }
      return sb.toString();
   }
}
