package weblogic.management.commo;

import javax.management.modelmbean.ModelMBean;

/** Stand-in for the server's model MBean instance of a management bean, handed to generated customizers. */
public interface CommoMBeanInstance extends ModelMBean {
}
