package com.bea.security.utils.lock;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Stand-in for the server's read/write lock: many readers or one writer, reentrant. */
public class ReadWriteLock {
   private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

   public void readLock() { lock.readLock().lock(); }

   public void readUnLock() { lock.readLock().unlock(); }

   public void writeLock() { lock.writeLock().lock(); }

   public void writeUnLock() { lock.writeLock().unlock(); }
}
