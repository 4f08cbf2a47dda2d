package com.bea.common.store.bootstrap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's LDIF entry of a bootstrap load, import or export: a DN and attributes
 * in order, each with its values; attribute names match ignoring case.
 */
public class Entry {
   private String dn;
   private final Map attributes = new LinkedHashMap();

   public Entry() {
   }

   public Entry(Entry e) {
      dn = e.dn;
      for (Iterator it = e.attributes.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry a = (Map.Entry)it.next();
         attributes.put(a.getKey(), new ArrayList((List)a.getValue()));
      }
   }

   public String getDN() { return dn; }

   public void setDN(String dn) { this.dn = dn; }

   /** Adds a value; a null value is left out. */
   public void addAttribute(String name, String value) {
      if (value == null) return;
      List values = getAttribute(name);
      if (values.isEmpty()) attributes.put(name, values);
      values.add(value);
   }

   /** The values of an attribute, empty when it has none. */
   public List getAttribute(String name) {
      for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); ) {
         Map.Entry a = (Map.Entry)it.next();
         if (((String)a.getKey()).equalsIgnoreCase(name)) return (List)a.getValue();
      }
      return new ArrayList();
   }

   /** The attribute names, in order. */
   public List getAttributeNames() { return new ArrayList(attributes.keySet()); }
}
