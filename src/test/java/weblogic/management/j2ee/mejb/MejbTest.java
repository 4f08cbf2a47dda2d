package weblogic.management.j2ee.mejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.management.ManagementFactory;

import javax.management.Attribute;
import javax.management.InstanceNotFoundException;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.j2ee.ListenerRegistration;

import org.junit.jupiter.api.Test;

/** The management EJB object runs each Management call on its bean's MBean server and reports its failures. */
class MejbTest {

    @Test
    void managementCallsReachTheMBeanServer() throws Exception {
        Mejb_dj5nps_EOImpl mejb = new Mejb_dj5nps_EOImpl();
        mejb.setBean(new MejbBean(ManagementFactory.getPlatformMBeanServer()));
        ObjectName memory = new ObjectName("java.lang:type=Memory");
        mejb.setAttribute(memory, new Attribute("Verbose", Boolean.TRUE));
        assertEquals(Boolean.TRUE, mejb.getAttribute(memory, "Verbose"));
        mejb.setAttribute(memory, new Attribute("Verbose", Boolean.FALSE));
        assertEquals(ManagementFactory.getPlatformMBeanServer().getMBeanCount(), mejb.getMBeanCount());
        assertThrows(InstanceNotFoundException.class, () -> mejb.getAttribute(new ObjectName("example:type=Unknown"), "Name"));
    }

    @Test
    void listenerRegistrationWorksAfterSerialization() throws Exception {
        Mejb_dj5nps_EOImpl mejb = new Mejb_dj5nps_EOImpl();
        mejb.setBean(new MejbBean(ManagementFactory.getPlatformMBeanServer()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(mejb.getListenerRegistry());
        }
        ListenerRegistration registration = (ListenerRegistration) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        ObjectName memory = new ObjectName("java.lang:type=Memory");
        NotificationListener listener = (notification, handback) -> { };
        registration.addNotificationListener(memory, listener, null, null);
        registration.removeNotificationListener(memory, listener);
    }
}
