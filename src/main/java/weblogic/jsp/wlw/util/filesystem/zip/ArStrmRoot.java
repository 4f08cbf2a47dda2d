package weblogic.jsp.wlw.util.filesystem.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import weblogic.jsp.wlw.filesystem.spi.InternalFile;
import weblogic.jsp.wlw.util.filesystem.FS;

/**
 * Root of an archive that is only reachable as a stream, such as a jar inside a war. The archive
 * is read once, on first use, and its entries are kept in memory.
 */
public abstract class ArStrmRoot extends ArRootFile
{
   private Map<String, ZipEntry> _entries;
   private Map<String, byte[]> _contents;

   public ArStrmRoot(InternalFile f) {super(f);}

   private synchronized void read() throws IOException
   {
      if (_entries != null)
         return;
      Map<String, ZipEntry> entries = new LinkedHashMap<String, ZipEntry>();
      Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
      ZipInputStream zis = new ZipInputStream(FS.getInputStream(_fArchive));
      try {
         byte[] buf = new byte[8192];
         for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            for (int n; (n = zis.read(buf)) > 0; )
               bos.write(buf, 0, n);
            entries.put(ze.getName(), ze);
            contents.put(ze.getName(), bos.toByteArray());
         }
      }
      finally {
         zis.close();
      }
      _contents = contents;
      _entries = entries;
   }

   protected Enumeration getEntries()
   {
      try {
         read();
         return Collections.enumeration(_entries.values());
      }
      catch (IOException e) {
         return Collections.enumeration(Collections.EMPTY_LIST);
      }
   }

   protected ZipEntry getZipEntry(String internalPath, int index)
   {
      if (internalPath.length() == 0)
         return null;
      try {
         read();
      }
      catch (IOException e) {
         return null;
      }
      ZipEntry ze = internalPath.endsWith("/") ? null : _entries.get(internalPath + "/");
      return ze != null ? ze : _entries.get(internalPath);
   }

   boolean isStream()
   {
      return true;
   }

   InputStream getInputStream(String internalPath) throws FileNotFoundException
   {
      if (internalPath.length() == 0)
         return FS.getInputStream(_fArchive);
      try {
         read();
      }
      catch (IOException e) {
         throw new FileNotFoundException(e.getLocalizedMessage());
      }
      byte[] data = _contents.get(internalPath);
      if (data == null)
         throw new FileNotFoundException(internalPath);
      return new ByteArrayInputStream(data);
   }

   OutputStream getOutputStream(String internalPath) throws FileNotFoundException
   {
      // An archive read from a stream cannot be written.
      throw new FileNotFoundException(internalPath);
   }
}
