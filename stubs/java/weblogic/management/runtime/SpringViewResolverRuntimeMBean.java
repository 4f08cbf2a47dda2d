// Stand-in for the server's statistics runtime MBean interface of a Spring ViewResolver.
package weblogic.management.runtime;

public interface SpringViewResolverRuntimeMBean extends RuntimeMBean {

  long getViewResolvedCount();

  long getViewResolvedFailedCount();

  long getViewResolvedElapsedTime();
}
