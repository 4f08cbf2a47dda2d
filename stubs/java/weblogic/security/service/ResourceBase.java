package weblogic.security.service;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.security.spi.Resource;
import weblogic.security.spi.SelfDescribingResource;

/**
 * Stand-in for the server's base of the resource classes. A resource is a type and the values of
 * its keys (a string, or a string array for the keys a class names so), null or empty when unset.
 * toString is its id, "type=<url>, application=shop, contextPath=/cart", with unset keys left out,
 * arrays written {a,b} and the characters , { } \ in values escaped by a backslash. The parent has
 * the last set value unset. parse reads an id back into a resource of its class.
 */
public class ResourceBase implements SelfDescribingResource {
   private static Map types;

   private final String type;
   private final String[] keys;
   private final List arrayKeys;
   private final Object[] values;

   protected ResourceBase(String type, String[] keys, String[] arrayKeys, Object[] values) {
      this.type = type;
      this.keys = keys;
      this.arrayKeys = Arrays.asList(arrayKeys == null ? new String[0] : arrayKeys);
      this.values = values;
   }

   public String getType() { return type; }

   public String[] getKeys() { return keys.clone(); }

   public Object[] getValues() { return values.clone(); }

   public int getFieldType(String key) { return arrayKeys.contains(key) ? 3 : 1; }

   /** The value of a key, null when unset or not a key of this resource. */
   public Object getValue(String key) {
      int i = Arrays.asList(keys).indexOf(key);
      return i < 0 || isUnset(values[i]) ? null : values[i];
   }

   public Resource getParentResource() {
      for (int i = values.length - 1; i >= 0; i--) {
         if (!isUnset(values[i])) {
            Object[] v = getValues();
            v[i] = null;
            for (int j = 0; j < i; j++) if (!isUnset(v[j])) return make(v);
            return null;
         }
      }
      return null;
   }

   /** The same resource with one key's value replaced. */
   public ResourceBase copy(String key, Object value) {
      Object[] v = getValues();
      v[Arrays.asList(keys).indexOf(key)] = value;
      return make(v);
   }

   private ResourceBase make(Object[] v) {
      if (getClass() == ResourceBase.class) return new ResourceBase(type, keys, (String[])arrayKeys.toArray(new String[0]), v);
      Constructor[] cs = getClass().getConstructors();
      for (int i = 0; i < cs.length; i++) {
         if (cs[i].getParameterCount() != v.length) continue;
         try {
            return (ResourceBase)cs[i].newInstance(v);
         } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
         }
      }
      throw new IllegalStateException("no constructor for " + getClass());
   }

   private static boolean isUnset(Object v) { return v == null || "".equals(v); }

   public String toString() {
      StringBuilder sb = new StringBuilder("type=").append(type);
      for (int i = 0; i < keys.length; i++) {
         if (isUnset(values[i])) continue;
         sb.append(", ").append(keys[i]).append('=');
         if (values[i] instanceof String[]) {
            String[] a = (String[])values[i];
            sb.append('{');
            for (int j = 0; j < a.length; j++) sb.append(j > 0 ? "," : "").append(escape(a[j]));
            sb.append('}');
         } else {
            sb.append(escape(String.valueOf(values[i])));
         }
      }
      return sb.toString();
   }

   public boolean equals(Object o) { return o instanceof Resource && o.toString().equals(toString()); }

   public int hashCode() { return toString().hashCode(); }

   private static String escape(String s) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         if (c == ',' || c == '{' || c == '}' || c == '\\') sb.append('\\');
         sb.append(c);
      }
      return sb.toString();
   }

   /**
    * Reads an id into a resource of the class of its type (a plain ResourceBase for another type).
    * An empty value ("k=") is unset. Throws IllegalArgumentException on a malformed id or a key the
    * class does not have.
    */
   public static ResourceBase parse(String id) {
      if (id == null || !id.startsWith("type=<")) throw new IllegalArgumentException("not a resource id: " + id);
      int end = id.indexOf('>') + 1;
      String type = id.substring(5, end);
      List names = new ArrayList();
      List vals = new ArrayList();
      int i = end;
      while (i < id.length()) {
         int eq = id.indexOf('=', i);
         if (!id.startsWith(", ", i) || eq < 0) throw new IllegalArgumentException("bad resource id at " + i + ": " + id);
         names.add(id.substring(i + 2, eq));
         i = eq + 1;
         StringBuilder sb = new StringBuilder();
         List array = null;
         boolean inArray = i < id.length() && id.charAt(i) == '{';
         if (inArray) {
            array = new ArrayList();
            i++;
         }
         for (; i < id.length(); i++) {
            char c = id.charAt(i);
            if (c == '\\' && i + 1 < id.length() && ",{}\\".indexOf(id.charAt(i + 1)) >= 0) {
               sb.append(id.charAt(++i));
            } else if (inArray && (c == ',' || c == '}')) {
               if (sb.length() > 0) array.add(sb.toString());
               sb.setLength(0);
               if (c == '}') {
                  inArray = false;
               }
            } else if (!inArray && c == ',') {
               break;
            } else {
               sb.append(c);
            }
         }
         if (inArray) throw new IllegalArgumentException("unclosed array in " + id);
         vals.add(array != null ? (Object)array.toArray(new String[0]) : sb.length() == 0 ? null : sb.toString());
      }
      ResourceBase known = (ResourceBase)types().get(type);
      if (known == null) {
         List arrays = new ArrayList();
         for (int k = 0; k < vals.size(); k++) if (vals.get(k) instanceof String[]) arrays.add(names.get(k));
         return new ResourceBase(type, (String[])names.toArray(new String[0]), (String[])arrays.toArray(new String[0]), vals.toArray());
      }
      Object[] v = new Object[known.keys.length];
      for (int k = 0; k < names.size(); k++) {
         int at = Arrays.asList(known.keys).indexOf(names.get(k));
         Object value = vals.get(k);
         if (at < 0) throw new IllegalArgumentException("no key " + names.get(k) + " in " + type);
         if (value != null && (value instanceof String[]) != known.arrayKeys.contains(names.get(k))) {
            throw new IllegalArgumentException("key " + names.get(k) + " of " + type + (value instanceof String[] ? " is no array" : " is an array"));
         }
         v[at] = value;
      }
      return known.make(v);
   }

   private static synchronized Map types() {
      if (types == null) {
         ResourceBase[] classes = {
            new AdminResource(null, null, null), new ApplicationResource(null), new COMResource(null, null),
            new EISResource(null, null, null), new EJBResource(null, null, null, null, null, null),
            new JDBCResource(null, null, null, null, null), new JMSResource(null, null, null, null, null),
            new JNDIResource(null, null, null), new MBeanResource(null, null, null, null), new ServerResource(null, null, null),
            new URLResource(null, null, null, null, null), new WebServiceResource(null, null, null, null, null),
            new WorkContextResource(null, null)};
         types = new HashMap();
         for (int i = 0; i < classes.length; i++) types.put(classes[i].type, classes[i]);
      }
      return types;
   }
}
