package weblogic.management.mbeanservers.edit;

import weblogic.management.configuration.DomainMBean;

/** Stand-in for the server's edit service, the root of the edit MBean server. */
public interface EditServiceMBean {
   DomainMBean getDomainConfiguration();
}
