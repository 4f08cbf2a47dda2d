/*
 * Static helpers that give InternalFile implementations identity based on getKey(): hashing,
 * equality and ordering all go through the key. The exact variants add a stricter check or a
 * tie-break on top of the key.
 */
package weblogic.jsp.wlw.util.filesystem.util;

import weblogic.jsp.wlw.filesystem.spi.InternalFile;

public class BaseFileUtil
{
   public static int hashCode(InternalFile f)
   {
      return f.getKey().hashCode();
   }

   public static boolean equals(InternalFile f, Object o)
   {
      if(!(o instanceof InternalFile)) return false;
      return f.getKey().equals(((InternalFile) o).getKey());

   }

   public static boolean equalsExact(InternalFile f, Object o)
   {
      if(!(o instanceof InternalFile)) return false;
      // The keys must be the very same object, not merely equal, and the file's own compareToExact
      // must also report zero.
      return (f.getKey() == ((InternalFile) o).getKey()) && (f.compareToExact((InternalFile)o) == 0);
   }

   public static int compareTo(InternalFile f, Object o)
   {
      // Unlike equals, any argument that is not an InternalFile, null included, is rejected with
      // an exception instead of being ordered.
      if(!(o instanceof InternalFile)) throw new IllegalArgumentException();
      return f.getKey().compareTo(((InternalFile) o).getKey());
   }
   public static int compareToExact(InternalFile f, Object o)
   {
      if(!(o instanceof InternalFile)) throw new IllegalArgumentException();

      int i = f.getKey().compareTo(((InternalFile) o).getKey());
      // Equal keys fall back to the toString() forms, so two files sharing a key but printing as
      // 'a/' and 'a' order by those strings.
      return (i != 0) ? i : f.toString().compareTo(o.toString());
   }

}
