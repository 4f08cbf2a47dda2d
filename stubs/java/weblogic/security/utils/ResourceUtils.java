package weblogic.security.utils;

import weblogic.security.service.ResourceBase;
import weblogic.security.spi.Resource;

/**
 * Stand-in for the server's resource id utilities: search filters over resource ids ("*" matches
 * any text, a backslash makes the next "*" or backslash plain), search helpers that pair a filter
 * with an exact check of each id found, and ids read back into resources. A malformed argument
 * throws IllegalArgumentException.
 */
public final class ResourceUtils {
   private ResourceUtils() {
   }

   /** A filter and the check of each id it finds. */
   public static class SearchHelper {
      private final String nameFilter;
      private final String type;
      private final String[] keys;
      private final String[] patterns;

      /** Ids that match nameFilter, are of type (a pattern, null any) and whose keys match the patterns. */
      SearchHelper(String nameFilter, String type, String[] keys, String[] patterns) {
         this.nameFilter = nameFilter;
         this.type = type;
         this.keys = keys;
         this.patterns = patterns;
      }

      public String getNameFilter() { return nameFilter; }

      public boolean isValid(String name) {
         if (name == null || !matches(nameFilter, name)) return false;
         ResourceBase r;
         try {
            r = ResourceBase.parse(name);
         } catch (IllegalArgumentException e) {
            return false;
         }
         if (type != null && !matches(type, r.getType())) return false;
         for (int i = 0; i < keys.length; i++) {
            Object v = r.getValue(keys[i]);
            if (!(v instanceof String && matches(patterns[i], (String)v))) return false;
         }
         return true;
      }

      public String toString() { return "SearchHelper(" + nameFilter + ")"; }
   }

   /** Whether text matches the filter. */
   public static boolean matches(String filter, String text) {
      return matches(filter, 0, text, 0);
   }

   private static boolean matches(String f, int i, String t, int j) {
      for (; i < f.length(); i++, j++) {
         char c = f.charAt(i);
         if (c == '*') {
            for (int k = j; k <= t.length(); k++) if (matches(f, i + 1, t, k)) return true;
            return false;
         }
         if (c == '\\' && i + 1 < f.length() && (f.charAt(i + 1) == '*' || f.charAt(i + 1) == '\\')) c = f.charAt(++i);
         if (j >= t.length() || t.charAt(j) != c) return false;
      }
      return j == t.length();
   }

   public static String escapeSearchChars(String s) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         if (c == '*' || c == '\\') sb.append('\\');
         sb.append(c);
      }
      return sb.toString();
   }

   /** The filter of one resource id, which may hold "*". */
   public static String getResourceIdNameFilter(String resourceId) {
      if (resourceId == null || !resourceId.startsWith("type=<")) throw new IllegalArgumentException("not a resource id: " + resourceId);
      return resourceId;
   }

   /** The filter of every id of a type, given as "url" or "<url>". */
   public static String getResourceTypeNameFilter(String resourceType) {
      if (resourceType == null || resourceType.trim().length() == 0) throw new IllegalArgumentException("no resource type");
      return "type=" + bracket(resourceType) + "*";
   }

   private static String bracket(String type) {
      return type.startsWith("<") ? type : "<" + type + ">";
   }

   /** The resource of an id, null for none. */
   public static Resource getScopedResource(String resourceId) {
      return resourceId == null || resourceId.length() == 0 ? null : ResourceBase.parse(resourceId);
   }

   /** The resources below one: their ids extend its id. */
   public static SearchHelper getChildSearchHelper(String resourceId) {
      ResourceBase r = ResourceBase.parse(resourceId);
      return new SearchHelper(escapeSearchChars(r.toString()) + ", *", null, new String[0], new String[0]);
   }

   /**
    * The same resource with any value of its last key (its action), or null for a resource of
    * fewer than two keys.
    */
   public static SearchHelper getRepeatingActionsSearchHelper(String resourceId) {
      ResourceBase r = ResourceBase.parse(resourceId);
      Resource parent = r.getParentResource();
      if (parent == null) return null;
      String[] keys = r.getKeys();
      Object[] values = r.getValues();
      int last = values.length - 1;
      while (values[last] == null || "".equals(values[last])) last--;
      return new SearchHelper(escapeSearchChars(parent.toString()) + ", " + keys[last] + "=*", r.getType(), new String[0], new String[0]);
   }

   /** Every resource of an application; the name may hold "*". */
   public static SearchHelper getApplicationSearchHelper(String application) {
      if (application == null) throw new IllegalArgumentException("no application");
      return new SearchHelper("type=<*>, application=*", null, new String[] {"application"}, new String[] {application});
   }

   /**
    * Every resource of a component: of type componentType ("url", "ejb"...), in the application,
    * with the component as its contextPath (URL and web service types) or module. Each may hold "*".
    */
   public static SearchHelper getComponentSearchHelper(String component, String componentType, String application) {
      if (component == null || componentType == null || application == null) throw new IllegalArgumentException("no component, type or application");
      String type = bracket(componentType);
      String key = type.equals("<url>") || type.equals("<webservices>") ? "contextPath" : "module";
      return new SearchHelper("type=" + type + ", application=*", type, new String[] {"application", key}, new String[] {application, component});
   }
}
