/*
 * Base for entries inside an archive. Each file holds an ArPath split into parent chars and name
 * chars, plus an encoded copy that getKey joins to the root's archive key. Hash codes come from
 * that key and are cached in _hc. Metadata is loaded lazily from the root as ArCacheData, and
 * every listing call delegates to the root with this file's path. Equality and ordering go first
 * by root source, then by path.
 */
package weblogic.jsp.wlw.util.filesystem.zip;

import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.IFileFilter;
import weblogic.jsp.wlw.filesystem.spi.CacheData;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.ExternalArraySet;

public abstract class ArBaseFile implements InternalFile, Comparable
{
   /**
    * Drops the last '/' and everything after it: 'a/b/c' gives 'a/b', and a path without '/' gives
    * ''.
    */
   static String getParentPath(String path)
   {
      int iDelim = path.lastIndexOf("/");

      return (iDelim != -1) ? path.substring(0, iDelim) : "";
   }

   /**
    * Path split at its last '/' into a parent prefix, which keeps its trailing '/', and a final
    * name without one. The hash covers only the name, which stays consistent with equals because
    * equal paths have equal names.
    */
   static class ArPath
   {
      static class CharArrayComparator implements ExternalArraySet.Compare
      {
         public boolean equals(Object arg0, Object arg1)
         {
            char []a1 = (char[])arg0;
            char []a2 = (char[])arg1;
            return (a1.length == a2.length) && Arrays.equals( a1, a2 );
         }

         public int hashCode(Object o)
         {
            char[] rgch = (char[])o;
            int h = 0;
            for (int i=0; i < rgch.length; i++)
            {
                  // Same polynomial as String.hashCode, so a char array hashes like a String of
                  // the same characters.
                  h = 31*h + rgch[i];
            }
            return h;
         }
      }
      static CharArrayComparator COMPARATOR = new CharArrayComparator();

      static char[] s_rgchEmpty = new char[0];

      /**
       * Returns the same instance when ArFileSystem.encode hands back both arrays unchanged (an
       * identity check), so paths needing no encoding share one object.
       */
      static ArPath encode(ArPath ap)
      {
         char[] f = ArFileSystem.encode(ap._file);
         char[] p = ArFileSystem.encode(ap._parent);
         return (f == ap._file && p == ap._parent) ? ap : new ArPath(p, f);
      }

      /**
       * Compares chars one by one; when one array is a prefix of the other, the shorter sorts
       * first, so 'ab' against 'abc' gives -1.
       */
      static int comparePath(char[] o1, char[] o2)
      {
         int n = Math.min(o1.length, o2.length);
         for (int i=0; i<n; i++)
         {
               char c1 = o1[i];
               char c2 = o2[i];
               if (c1 != c2)
                     return c1 - c2;
         }
         return o1.length - o2.length;
      }

      private char[] _parent;
      private char[] _file;
      private int _hc;

      ArPath()
      {
         this(s_rgchEmpty, s_rgchEmpty);
      }

      ArPath(char[] p, char[] f)
      {
         _file = f; _parent = p;
         _hc = COMPARATOR.hashCode(_file);
      }

      /**
       * Ignores one trailing '/' and splits at the last remaining '/': 'a/b/' gives parent 'a/'
       * and name 'b'. The parent is canonicalized through the set so that equal parents can share
       * one array. An empty array fails on the first index.
       */
      ArPath(char[] s, ExternalArraySet set)
      {
         int iLen = s.length;

         if(s[iLen - 1] == '/') iLen--;
         int iDelim = iLen - 1;
         // Scans back to the '/' before the name; the scan ends at -1 when there is none.
         for(; iDelim >= 0 && s[iDelim] != '/'; iDelim--) ;

         _file = new char[iLen - iDelim - 1];

         System.arraycopy(s, iDelim + 1, _file, 0, _file.length);


         if(iDelim == -1)
         {
            _parent = s_rgchEmpty;
         }
         else
         {
            _parent = new char[iDelim + 1];
            System.arraycopy(s, 0, _parent, 0, _parent.length);
            _parent = (char[])set.canonicalize(_parent);
         }
         _hc = COMPARATOR.hashCode(_file);
      }


      /**
       * String twin of the char constructor. The asserts reject '' and '/'. Searching from iLen-1
       * finds the delimiter before the name: 'x/y' gives iDelim 1, name 'y' and parent 'x/'.
       */
      ArPath(String s, ExternalArraySet set)
      {
         int iLen = s.length(); assert (iLen >= 1 ) : "Illegal string in ArPath (" + s + ")";

         if(s.charAt(iLen - 1) == '/')
         {
            iLen--;
            assert (iLen >= 1 ) : "Illegal string in ArPath (" + s + ")";

         }

         int iDelim = s.lastIndexOf("/", (iLen - 1));
         assert ((iLen - iDelim) > 0);

         _file = new char[iLen - iDelim - 1];

         s.getChars(iDelim + 1, iLen, _file, 0);

         if(iDelim == -1)
         {
            _parent = s_rgchEmpty;
         }
         else
         {


            _parent = new char[iDelim + 1];
            s.getChars(0, iDelim + 1, _parent, 0);

            _parent = (char[])set.canonicalize(_parent);
         }
         _hc = COMPARATOR.hashCode(_file);
      }


      /**
       * Joining parent and name rebuilds the path without any trailing '/' that the constructor
       * dropped.
       */
      public String toString()
      {
         return new StringBuffer(_parent.length + _file.length).append(_parent).append(_file).toString();
      }

      public int hashCode() {return _hc;}

      public boolean equals(ArPath a) { return compareTo(a) == 0; }
      public boolean equals(Object o) {
            if(o instanceof ArPath)
                  return compareTo((ArPath)o) == 0;
            // Non-ArPath arguments compare by their string forms.
            return compareTo(o) == 0;
      }
      /**
       * Parents compare before names, so this order can differ from comparing the joined strings:
       * 'b' (parent '') sorts before 'a/x' (parent 'a/'), though 'b' is greater as a string.
       */
      public int compareTo(ArPath ap)
      {
         int iParent = comparePath(_parent, ap._parent);
         if(iParent != 0)
               return iParent;
         return comparePath(_file, ap._file);
      }
      public int compareTo(Object o)
      {
         if(o instanceof ArPath)
               return compareTo((ArPath) o);
         return toString().compareTo(o.toString());
      }

      /**
       * A path with no parent gets an empty ArPath. Otherwise the parent chars are split again:
       * for 'a/b/c' the parent 'a/b/' becomes parent 'a/' and name 'b'.
       */
      public ArPath parent(ExternalArraySet s)
      {
         return _parent.length == 0 ? new ArPath() : new ArPath(_parent, s);
      }

      public String getName()
      {
         return new String(_file);
      }

      public String getParent(boolean fWithSlash)
      {
         if (_parent.length == 0) return "";

         // Without the slash, one char is dropped, so 'a/b/' gives 'a/b'.
         return new String(_parent, 0, _parent.length - (fWithSlash ? 0 : 1));
      }

      public int getParentLength()
      {
         return _parent.length;
      }
   }

   protected ArPath _ap;

   /**
    * Encoded form, used only to build the key.
    */
   protected ArPath _apEncoded;

   /**
    * -1 means the hash is not yet computed; getKey or hashCode fills it in.
    */
   protected int _hc = -1;

   /**
    * Filled lazily by getCacheData and kept for the life of this object.
    */
   protected ArCacheData _cd;

   ArBaseFile(ArPath ap)
   {
      _ap = ap;
      _apEncoded = ArPath.encode(ap);
   }

   protected abstract ArRootFile getRoot();
   protected abstract ArFileSystem getFS();
   protected InternalFile getRootSource(){ return getRoot().getRootSource(); }



   protected String getInternalPath()
   {
      return _ap.toString();
   }

   protected ArCacheData getCacheData()
   {
      if (_cd == null)
         _cd = getRoot().getCacheData(_ap);
      return _cd;
   }

   public Comparable getKey()
   {
      // The key is the root's archive key followed by the encoded path; building it also seeds the
      // hash cache.
      Comparable c = getRoot().getArKey() + _apEncoded.toString();
      if(_hc == -1) _hc = c.hashCode();
      return c;
   }

   /**
    * An object that is not an ArBaseFile counts as equal when its runtime class name matches this
    * one's.
    */
   public boolean equals(Object o)
   {
      if(this == o) return true;
      if(o == null) return false;
      if(o instanceof ArBaseFile)
         return compareTo(o) == 0;
      else
      return getClass().getName().equals(o.getClass().getName());
   }


   public boolean equalsExact(Object o)
   {
      if(this == o) return true;
      if(o == null) return false;
      if(o instanceof ArBaseFile)
         return compareToExact(o) == 0;
      else
      return getClass().getName().equals(o.getClass().getName());
   }

   public int hashCode() { return (_hc != -1) ? _hc : (_hc = getKey().hashCode()); }

   /**
    * Orders by root source first, then by the parsed path; objects of other types order by class
    * name.
    */
   public int compareTo(Object o)
   {
      if(this == o)
         return 0;

      if(o instanceof ArBaseFile)
      {
         int iCompare = getRootSource().compareTo(((ArBaseFile)o).getRootSource());
         if (iCompare == 0) iCompare = _ap.compareTo(((ArBaseFile) o)._ap);
         return iCompare;
      }
      else
      {
         return (getClass().getName().compareTo(o.getClass().getName()));
      }
   }
   public int compareToExact(Object o)
   {
      if(this == o)
         return 0;

      if(o instanceof ArBaseFile)
      {
         // Same as compareTo, except the root sources are compared with compareToExact.
         int iCompare = getRootSource().compareToExact(((ArBaseFile)o).getRootSource());
         if (iCompare == 0) iCompare = _ap.compareTo(((ArBaseFile) o)._ap);
         return iCompare;
      }
      else
      {
         return (getClass().getName().compareTo(o.getClass().getName()));
      }
   }

   public String getNameExtension(boolean withDot)
   {
      String ext = "";

      String name = getName();
      // The last dot wins: 'a.tar.gz' gives 'gz', or '.gz' with withDot; a name without a dot
      // gives ''.
      int iDot = name.lastIndexOf(".");
      if(iDot > -1)
      {
         ext = name.substring(withDot ? iDot : iDot + 1);
      }
      return ext;
   }

   public boolean isContainer()
   {
      return isArchive() || isDirectory();
   }

   public IFile[] listIFiles()
   {
      // Uses the same root name query as list, but with offset 0 instead of the parent length, and
      // the root turns the resulting names into files.
      return getRoot().getFiles(getRoot().getNames(_ap, 0), null);
   }

   public IFile[] listIFiles(IFileFilter filter)
   {
      return getRoot().getFiles(getRoot().getNames(_ap, 0), filter);
   }

   public String[] list()
   {
      return getRoot().getNames(_ap, _ap.getParentLength());
   }

   public IFile[] listAllIFiles()
   {
      return getRoot().getFiles(getRoot().getAllNames(_ap, 0, null), null);
   }

   public IFile[] listAllIFiles(IFileFilter filter, IFileFilter filterDir)
   {
      return getRoot().getFiles(getRoot().getAllNames(_ap, 0, filterDir), filter);
   }

   public String[] listAll()
   {
      return getRoot().getAllNames(_ap, _ap.getParentLength(), null);
   }

   /**
    * Cached status of one entry: STAT_INAR is set when a zip entry was given, and STAT_ISDIR when
    * a child list was given. The entry's CRC, not its time, is stored in _lmod.
    */
   static class ArCacheData extends CacheData
   {
      public static int STAT_INAR = 0x0100;
      /**
       * Sentinel with no entry, index -1 and no children; callers compare against it by identity.
       */
      public static ArCacheData NON_EXISTANT
         = new ArCacheData(null, null, null);

      protected int _idx;
      protected ArPath[] _rgapEntryPaths;

      public ArCacheData(ZipEntry ze, Integer oInt, List lEntries)
      {
         // -1 when no index is supplied.
         _idx = (oInt == null ? -1 : oInt.intValue());
         _istat = (ze != null ? STAT_INAR : 0) | (lEntries != null ? STAT_ISDIR : 0);

         _rgapEntryPaths = (lEntries == null ? null : (ArPath[])lEntries.toArray(new ArPath[lEntries.size()]));

         if (ze != null)
         {
            _llen = ze.getSize();
            _lmod = ze.getCrc();
         }
      }

      public int getIdx() { return _idx; }

      public String[] list()
      {
         // Returns null, not an empty array, for an entry without a child list.
         if(_rgapEntryPaths == null) return null;

         String[] rgsEntries = new String[_rgapEntryPaths.length];
         for (int i=0; i< _rgapEntryPaths.length; i++)
         {
            rgsEntries[i] = _rgapEntryPaths[i].toString();
         }
         return rgsEntries;
      }

      public ArPath[] listArPaths() { return _rgapEntryPaths; }


      /**
       * Archive data is never reloaded; this always reports 0.
       */
      public int refresh()
      {
         return 0;
      }

   }



}
