package weblogic.security.providers.authentication;

/**
 *
 * This class provides locking for changing and enumerating the domain controller
 * list.  Readers will obtain a lock shared with other readers; Writers will
 * obtain an exclusive lock as long as no readers have a lock.
 * 
 */
public final class NTAuthenticatorDomainControllerLock {

   /**
    * Milliseconds; an upper bound on how long startWrite waits for readers to drain.
    */
   static final long WAIT_FOR_WRITE_LOCK_MAX = 25000;

   /**
    * readers will obtain a lock on the multi-valued list of domain controllers to
    * prevent them from changing while the list is being enumerated.  writers
    * will obtain an exclusive lock.  if the writer cannot obtain the lock
    * within the maximum wait time, the write fails.
    */
   boolean writePending;
   /**
    * Every addReader must be paired with removeReader, or writers time out.
    */
   int     activeReaders = 0;
   
   public NTAuthenticatorDomainControllerLock() {
      writePending = false;
   }

   /**
    * Only one writer may be pending; a second caller gets false at once. Setting writePending
    * first keeps new readers out while existing ones drain. After success the caller must call
    * completeWrite to release blocked readers.
    */
   public synchronized boolean startWrite() {
      if (writePending) {
         return false;
      }
      else {
         writePending = true;
      }
      long startTime = System.currentTimeMillis();

      while (activeReaders > 0) {
        try {
          // Each wait is bounded, and the loop rechecks readers and elapsed time. Interrupts are
          // ignored, and catching InterruptedException clears the thread's interrupt status.
          this.wait(WAIT_FOR_WRITE_LOCK_MAX);
        }
        catch (InterruptedException ie) {
          // ignore this
        }
        catch (Throwable th) {
           writePending = false;
           return false;
        }
        // give up once the maximum wait time has passed
        if ((activeReaders > 0) && 
            ((System.currentTimeMillis() - startTime) >= WAIT_FOR_WRITE_LOCK_MAX)) {
          writePending = false;
          // Wakes readers blocked in addReader on writePending.
          this.notifyAll();
          return false;
        }
      }

      return true;
   }   

   public synchronized void completeWrite() {
     if (writePending) {
        writePending = false;
        this.notifyAll();
     }
   }
 
   public synchronized void addReader() {
      // ****************************************************************
      // *** if there is a pending write, then wait until it is completed
      // *** or cancelled
      // ****************************************************************
      while (writePending) {
        try {
          // Waits with no timeout until completeWrite or a timed-out startWrite clears
          // writePending.
          this.wait(); 
        }
        catch (InterruptedException ie) { 
          // ignore this, loop around and try again
        } 
      }
      // ****************************************************************
      // *** now that no writer is waiting, register this as a reader.
      // *** new writes will NOT be issued until all these readers finish.
      // ****************************************************************
      activeReaders++;
   }
   
   public synchronized void removeReader() {
      activeReaders--;
      // Only the last departing reader wakes a waiting writer.
      if (writePending && (activeReaders == 0)) {
        this.notifyAll();
      }
   }
}
