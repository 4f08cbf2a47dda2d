// Stand-in for the server's base runtime MBean interface.
package weblogic.management.runtime;

public interface RuntimeMBean {

  String getName();
}
