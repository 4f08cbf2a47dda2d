/*
 * Records an owning thread for a language file; unlock clears the owner and wakes every thread
 * waiting on the lock object's monitor.
 */
package weblogic.jsp.internal;

import java.util.concurrent.locks.ReentrantLock;

public class ResolveLock {
  final BaseLanguageFile _file;

  private final Object _lock;
  private Thread _owner;

  public ResolveLock(BaseLanguageFile file) {
    _file = file;
    _lock = new ReentrantLock();
  }

  public void unlock(int targetPhase) {
    synchronized (_lock) {
      _owner = null;
      _lock.notifyAll();
    }
  }

  public boolean isHeldByCurrentThread() {
    return _owner == Thread.currentThread();
  }
}
