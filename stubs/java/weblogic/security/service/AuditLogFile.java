package weblogic.security.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the server's audit log file: a file in the server's log directory (the system
 * property weblogic.logs.dir, else the working directory), appended to. The writer holds the file's
 * lock around a record and writes it with writeNoLock; flush makes the record visible.
 */
public class AuditLogFile {
   private final File file;
   private OutputStream out;

   public AuditLogFile(String name) throws IOException {
      File dir = new File(System.getProperty("weblogic.logs.dir", "."));
      dir.mkdirs();
      file = new File(dir, name);
      out = new FileOutputStream(file, true);
   }

   public File getFile() { return file; }

   public void writeNoLock(String text) {
      try {
         out.write(text.getBytes(StandardCharsets.UTF_8));
      } catch (IOException e) {
         throw new IllegalStateException("cannot write " + file, e);
      }
   }

   /** One byte. */
   public void writeNoLock(int b) {
      try {
         out.write(b);
      } catch (IOException e) {
         throw new IllegalStateException("cannot write " + file, e);
      }
   }

   public void flush() throws IOException { out.flush(); }

   public void close() throws IOException { out.close(); }
}
