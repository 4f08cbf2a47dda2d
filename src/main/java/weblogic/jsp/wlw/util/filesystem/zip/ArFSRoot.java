/*
 * Archive root backed by a java.util.zip.ZipFile that is opened lazily and shared through a
 * reference count. getZipFile opens the file on first use, stores it in _zni and adds one
 * reference for the caller, and each method releases its own reference in finally. Returned
 * streams and enumerations take their own reference and release it on close or exhaustion. The
 * holder keeps the initial reference, so the shared ZipFile stays open across calls.
 */
package weblogic.jsp.wlw.util.filesystem.zip;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.FS;
import weblogic.jsp.wlw.util.filesystem.util.InputStreamWrapper;

public abstract class ArFSRoot extends ArRootFile
{
   static class ZipNotifierItem
   {
       /**
        * Shared zip handle, also used as the lock while opening it.
        */
       RefZipFile rzf = null;
   }

   // Reference-counted zip file; closed when the last reference is released.
   static class RefZipFile
   {
      /**
       * Starts at 1 for the reference held through _zni.
       */
      private int _ref = 1;

      private ZipFile _zf = null;

      RefZipFile(ZipFile zf) { _zf = zf; }
      ZipFile get() { assert _ref > 0; return _zf; }

      synchronized void addref() { _ref++; }

      synchronized void release()
      {
          // Closes the file when the count reaches zero; close errors are ignored.
          if(--_ref == 0)
          {
              try {_zf.close();}
              catch (IOException e) { }
          }
          assert _ref >= 0;
      }
   }


   ZipNotifierItem _zni = new ZipNotifierItem();

   public ArFSRoot(InternalFile f){super(f);}

   private RefZipFile getZipFile() throws IOException
   {
      synchronized(_zni)
      {
         RefZipFile rzf = _zni.rzf;

         // The first caller opens the archive; every caller, the first included, then gets an
         // extra reference it must release.
         if(rzf == null)
         {
            rzf = new RefZipFile(new ZipFile(_fArchive.getFile()));
            _zni.rzf = rzf;
         }
         rzf.addref();
         return rzf;

      }
   }

   protected Enumeration getEntries()
   {
      RefZipFile rzf = null;
      try
      {
         rzf = getZipFile();
         // The enumeration adds its own reference before the finally releases this call's one, so
         // the file stays open while iterating. Any failure, including failure to open, yields an
         // empty enumeration.
         return new ZipFileEnumeration(rzf);
      }
      catch(Throwable e )
      {
         return Collections.enumeration(Collections.EMPTY_LIST);
      }
      finally
      {
         if (rzf != null) rzf.release();
      }
   }


   /**
    * Tries 'path/' first, so a directory entry wins over a file entry of the same name. Returns
    * null for the root path '' or on I/O errors; idx is not used.
    */
   protected ZipEntry getZipEntry(String internalPath, int idx)
   {
      if(internalPath.length() == 0)
         return null;

      RefZipFile rzf = null;
      try
      {
         rzf = getZipFile();

         ZipEntry ze = null;
         if (!internalPath.endsWith("/"))
         {
            ze = rzf.get().getEntry(internalPath + "/");
         }
         return (ze == null ? ze = rzf.get().getEntry(internalPath) : ze);
      }
      catch(IOException e)
      {
         return null;
      }
      finally
      {
         if(rzf != null) rzf.release();
      }
   }

   boolean isStream()
   {
      return false;
   }

   protected InputStream getInputStream(String internalPath) throws FileNotFoundException
   {
      // The empty path stands for the archive itself, read through its backing file.
      if(internalPath.length() == 0)
      {
         return FS.getInputStream(_fArchive);
      }

      RefZipFile rzf = null;
      try
      {
         rzf = getZipFile();

         ZipEntry entry = rzf.get().getEntry(internalPath);
         if(entry == null) throw new FileNotFoundException();

         // The wrapper takes its own reference, which keeps the zip open until the stream is
         // closed.
         return new ZipFileInputStreamWrapper(rzf.get().getInputStream(entry), rzf);
      }
      catch(IOException e)
      {
         throw new FileNotFoundException(e.getLocalizedMessage());
      }
      finally
      {
         if(rzf != null) rzf.release();
      }
   }

   protected OutputStream getOutputStream(String internalPath) throws FileNotFoundException
   {
      // Only the whole archive can be written; entries inside it cannot.
      if(internalPath.length() == 0)
         return FS.getOutputStream(_fArchive);
      throw new FileNotFoundException();
   }

   private static class ZipFileInputStreamWrapper extends InputStreamWrapper
   {
      private RefZipFile _rzf;

      /**
       * A clone takes another reference, released when the clone is closed.
       */
      protected Object clone(){ return new ZipFileInputStreamWrapper(_is, _rzf); }

      public ZipFileInputStreamWrapper(InputStream is, RefZipFile rzf)
      {
         super(is);
         rzf.addref();
         _rzf = rzf;
      }

      public void close() throws IOException
      {
         try 
         {
            super.close();
         }
         finally
         {
            // Clearing the field makes a second close skip the release.
            if(_rzf != null)
               _rzf.release();
            _rzf = null;
         }
      }
   }

   private static class ZipFileEnumeration implements Enumeration
   {
      RefZipFile _rzf;
      Enumeration _e;

      ZipFileEnumeration(RefZipFile rzf)
      {
         rzf.addref();
         _rzf = rzf;
         _e = rzf.get().entries();
      }

      public boolean hasMoreElements()
      {
         boolean ret = _e.hasMoreElements();
         // The reference is released the first time hasMoreElements returns false, so callers must
         // iterate to the end for it to be freed.
         if(!ret && _rzf != null)
         {
            _rzf.release();
            _rzf = null;
         }
         return ret;
      }

      public Object nextElement()
      {
         return _e.nextElement();
      }
   }



}
