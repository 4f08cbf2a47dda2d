// Stand-in for the server's work manager: runs scheduled work on a thread pool.
package weblogic.work;

public interface WorkManager {

  String getName();

  void schedule(Runnable work);
}
