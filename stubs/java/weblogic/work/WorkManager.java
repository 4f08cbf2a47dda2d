// Stand-in for the server's work manager: runs scheduled work on a thread pool.
package weblogic.work;

public interface WorkManager {

  void schedule(Runnable work);
}
