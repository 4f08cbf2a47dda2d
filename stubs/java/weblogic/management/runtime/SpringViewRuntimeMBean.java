// Stand-in for the server's statistics runtime MBean interface of a Spring View.
package weblogic.management.runtime;

public interface SpringViewRuntimeMBean extends RuntimeMBean {

  long getRenderCount();

  long getRenderFailedCount();

  long getRenderElapsedTime();
}
