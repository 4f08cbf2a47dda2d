// Stand-in for the server's work manager factory: one system work manager over a daemon thread pool.
package weblogic.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManagerFactory {

  private static final WorkManagerFactory INSTANCE = new WorkManagerFactory();

  private final WorkManager system = new WorkManager() {
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "system");
      t.setDaemon(true);
      return t;
    });

    public void schedule(Runnable work) {
      pool.execute(work);
    }
  };

  public static WorkManagerFactory getInstance() {
    return INSTANCE;
  }

  public WorkManager getSystem() {
    return system;
  }
}
