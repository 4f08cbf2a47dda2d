/*
 * Read-only entry inside an archive, identified by its root file and a path parsed by that root.
 * Type, size and time come from the root's zip entry when one is found, and otherwise from the
 * lazily loaded cache data. Display paths and URIs join the root's path or URI with '!/' and the
 * entry path. Every mutating call returns false.
 */
package weblogic.jsp.wlw.util.filesystem.zip;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.ZipEntry;

import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.filesystem.spi.CacheData;
import weblogic.jsp.wlw.filesystem.spi.InternalFile;

public abstract class ArFile extends ArBaseFile
{
   protected ArRootFile _fRoot;

   public ArFile(ArRootFile fParent, String internalPath)
   {
      super(fParent.getArPath(internalPath));
      _fRoot = fParent;
   }

   public String getName()
   {
      return _ap.getName();
   }

   protected ArRootFile getRoot() { return _fRoot; }

   protected boolean cacheExistsAndStat(int stat, boolean hasStat)
   {
      ArCacheData acd = getCacheData();
      // The NON_EXISTANT sentinel always yields false; otherwise the result is true when the
      // presence of the flag matches hasStat.
      return acd == ArCacheData.NON_EXISTANT ? false : hasStat == acd.hasStat(stat);
   }

   public boolean exists() { return existsExact(); }

   public boolean existsExact()
   {
      // Existence rests on the cached data alone, not on a zip entry lookup.
      return cacheExistsAndStat(0, true);
   }

   public String getDisplayPath()
   {
      String sPath = getRoot().getDisplayPath() + "!" + "/" + _ap.toString();
      // Adds a trailing '/' for directories whose path lacks one, so a directory 'a' under root R
      // shows as 'R!/a/'.
      return (sPath.charAt(sPath.length()-1) != '/' && isDirectory()) ? sPath.concat("/") : sPath;
   }

   public String getRawPath()
   {
      // Same path as the display path, but no '/' is added and no directory check is made.
      return getRoot().getDisplayPath() + "!" + "/" + _ap.toString();
   }

   public String toString()
   {
      String sPath = getRoot().toString() + _ap.toString();
      return (sPath.charAt(sPath.length() - 1) != '/' && isDirectory()) ? sPath.concat("/") : sPath;
   }

   public URI getURI()
   {
      URI uriRoot = getRoot().getURI();

      String scheme = uriRoot.getScheme();
      String ssp = uriRoot.getSchemeSpecificPart();

      try
      {
            // Nests the root URI as the scheme-specific part under this file system's scheme: a
            // root 'file:/x.jar' with path 'a/b' gives scheme-specific part 'file:/x.jar!/a/b'.
            return new URI(getFS().getScheme(),
                      scheme + ":" + ssp + "!" + "/" + _ap.toString(), null);
      }
      catch(URISyntaxException use)
      {
         assert false: "Unable to create URI. Error: " + use;
         // Rethrown unchecked because getURI declares no checked exception.
         throw new IllegalStateException("Failed to create URI: " + use);
      }
   }

   public boolean isArchive() { return false; }

   public boolean isDirectory()
   {
      // A zip entry found by the root decides; without one, the cached directory flag does.
      ZipEntry ze = getRoot().getZipEntry(_ap.toString(), -1);
      if(ze != null) return ze.isDirectory();
      return cacheExistsAndStat(CacheData.STAT_ISDIR, true);
   }

   public boolean isDirectoryExact() { return isDirectory();}

   public boolean isFile()
   {
      ZipEntry ze = getRoot().getZipEntry(_ap.toString(), -1);
      if(ze != null) return !ze.isDirectory();
      // Without a zip entry, only stream roots consult the cache, where an entry cached without
      // the directory flag counts as a file.
      return getRoot().isStream() ? cacheExistsAndStat(CacheData.STAT_ISDIR, false) : false;
   }

   public boolean isFileExact() { return isFile();}

   public boolean canRead() { return (exists() && getRoot().canRead()); }

   public boolean canWrite() { return false; }

   public long lastModified()
   {
      ZipEntry ze = getRoot().getZipEntry(_ap.toString(), -1);
      if(ze != null) return ze.getTime();
      return getRoot().isStream() ? getCacheData().getLastModified() : ArCacheData.NON_EXISTANT.getLastModified();
   }

   public long length()
   {
      ZipEntry ze = getRoot().getZipEntry(_ap.toString(), -1);
      if(ze != null) return ze.getSize();
      return getRoot().isStream() ? getCacheData().getLength() : ArCacheData.NON_EXISTANT.getLength();
   }

   public IFile getCanonicalIFile()
   {
      // Resolves this entry's path again against the root's canonical file.
      return getFS().constructRelative((InternalFile) getRoot().getCanonicalIFile(), _ap.toString());
   }

   public IFile getParentIFile()
   {
      return getRoot().findParent(_ap);
   }

   public boolean isInArchive() { return true; }

   public File getFile() { return null; }



   public boolean delete() throws IOException { return false; }

   public boolean setWrite(boolean b) { return false; }

   public boolean createNewFile() throws IOException { return false; }

   public boolean mkdir() { return false; }

}
