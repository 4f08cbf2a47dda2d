package com.bea.common.security.store.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import javax.jdo.PersistenceManager;

/**
 * Stand-in for the base of the server's store id classes: a JDO application identity whose string
 * form joins its key fields; getObject looks the object up (JDOObjectNotFoundException when absent).
 */
abstract class StoreId implements Serializable {
   abstract String[] keys();

   public Object getObject(PersistenceManager pm) { return pm.getObjectById(this); }

   /** The key fields from the string form. */
   static String[] parse(String s, int n) {
      String[] k = s.split("\u0000", -1);
      if (k.length != n) throw new IllegalArgumentException("bad id " + s);
      return k;
   }

   public String toString() { return String.join("\u0000", keys()); }

   public boolean equals(Object o) { return o != null && o.getClass() == getClass() && Arrays.equals(keys(), ((StoreId)o).keys()); }

   public int hashCode() { return Objects.hash((Object[])keys()); }
}
