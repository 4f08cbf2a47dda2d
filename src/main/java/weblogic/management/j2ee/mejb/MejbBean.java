package weblogic.management.j2ee.mejb;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.ejb.SessionContext;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;

/**
 * The management EJB's bean: each Management operation runs on the MBean server it is given.
 */
public class MejbBean implements Mejb_dj5nps_Intf {
    private final MBeanServer server;
    private int methodState;

    public MejbBean(MBeanServer server) {
        this.server = server;
    }

    public ListenerRegistration getListenerRegistry() {
        return new Registration(server);
    }

    public String getDefaultDomain() {
        return server.getDefaultDomain();
    }

    public Integer getMBeanCount() {
        return server.getMBeanCount();
    }

    public boolean isRegistered(ObjectName mbeanName) {
        return server.isRegistered(mbeanName);
    }

    public Set queryNames(ObjectName name, QueryExp query) {
        return server.queryNames(name, query);
    }

    public Object getAttribute(ObjectName name, String attribute)
            throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException {
        return server.getAttribute(name, attribute);
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes)
            throws InstanceNotFoundException, ReflectionException {
        return server.getAttributes(name, attributes);
    }

    public void setAttribute(ObjectName name, Attribute attribute) throws InstanceNotFoundException,
            AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
        server.setAttribute(name, attribute);
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes)
            throws InstanceNotFoundException, ReflectionException {
        return server.setAttributes(name, attributes);
    }

    public Object invoke(ObjectName name, String operationName, Object[] params, String[] signature)
            throws InstanceNotFoundException, MBeanException, ReflectionException {
        return server.invoke(name, operationName, params, signature);
    }

    public MBeanInfo getMBeanInfo(ObjectName mbeanName)
            throws IntrospectionException, InstanceNotFoundException, ReflectionException {
        return server.getMBeanInfo(mbeanName);
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public int __WL_getMethodState() {
        return methodState;
    }

    public void __WL_setMethodState(int state) {
        methodState = state;
    }

    /**
     * Adds and removes notification listeners on the bean's MBean server; a deserialized one on the
     * platform MBean server, which the container gives the bean.
     */
    static class Registration implements ListenerRegistration {
        private final transient MBeanServer server;

        Registration(MBeanServer server) {
            this.server = server;
        }

        private Object readResolve() {
            return new Registration(ManagementFactory.getPlatformMBeanServer());
        }

        public void addNotificationListener(ObjectName name, NotificationListener listener, NotificationFilter filter,
                Object handback) throws InstanceNotFoundException {
            server.addNotificationListener(name, listener, filter, handback);
        }

        public void removeNotificationListener(ObjectName name, NotificationListener listener)
                throws InstanceNotFoundException, ListenerNotFoundException {
            server.removeNotificationListener(name, listener);
        }
    }
}
