// Stand-in for the server's base class of runtime MBean implementations: registers the object in the
// platform MBean server under its RuntimeMBean interface until unregister() removes it and its children.
package weblogic.management.runtime;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import weblogic.management.ManagementException;

public abstract class RuntimeMBeanDelegate implements RuntimeMBean {

  private final String name;

  private final ObjectName objectName;

  protected RuntimeMBeanDelegate(String name, RuntimeMBean parent) throws ManagementException {
    this.name = name;
    Class type = RuntimeMBean.class;
    for (Class c : getClass().getInterfaces())
      if (RuntimeMBean.class.isAssignableFrom(c)) type = c;
    try {
      String typeName = type.getSimpleName().replaceFirst("MBean$", "");
      objectName = new ObjectName("runtime:Type=" + typeName + ",Name=" + ObjectName.quote(name)
          + (parent == null ? "" : ",Parent=" + ObjectName.quote(parent.getName())));
      ManagementFactory.getPlatformMBeanServer().registerMBean(new StandardMBean(this, type), objectName);
    } catch (Exception e) {
      throw new ManagementException("Cannot register " + name, e);
    }
  }

  public String getName() {
    return name;
  }

  public void unregister() throws ManagementException {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    try {
      for (ObjectName child : server.queryNames(new ObjectName("runtime:Parent=" + ObjectName.quote(name) + ",*"), null))
        if (!child.equals(objectName)) server.unregisterMBean(child);
      server.unregisterMBean(objectName);
    } catch (Exception e) {
      throw new ManagementException("Cannot unregister " + name, e);
    }
  }
}
