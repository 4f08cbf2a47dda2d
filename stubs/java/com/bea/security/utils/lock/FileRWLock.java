package com.bea.security.utils.lock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the server's lock of a file: one read/write lock per file in this process (shared by
 * every FileRWLock of the same path), and the file's streams.
 */
public class FileRWLock {
   private static final Map LOCKS = new HashMap();
   private final File file;
   private final ReentrantReadWriteLock lock;

   public FileRWLock(String fileName) {
      file = new File(fileName);
      synchronized (LOCKS) {
         String key = file.getAbsolutePath();
         if (!LOCKS.containsKey(key)) LOCKS.put(key, new ReentrantReadWriteLock());
         lock = (ReentrantReadWriteLock)LOCKS.get(key);
      }
   }

   public void readLock() { lock.readLock().lock(); }

   public void readUnlock() throws IOException { lock.readLock().unlock(); }

   public void writeLock() { lock.writeLock().lock(); }

   public void writeUnlock() throws IOException { lock.writeLock().unlock(); }

   public InputStream getFileInputStream() throws IOException { return new FileInputStream(file); }

   public OutputStream getFileOutputStream() throws IOException { return new FileOutputStream(file); }
}
