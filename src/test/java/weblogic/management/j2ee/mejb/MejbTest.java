package weblogic.management.j2ee.mejb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.management.ManagementFactory;

import javax.management.Attribute;
import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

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
}
