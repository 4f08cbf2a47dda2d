package examples.mejb;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanOperationInfo;
import javax.management.ObjectName;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.management.j2ee.mejb.MejbBean;
import weblogic.management.j2ee.mejb.Mejb_dj5nps_EOImpl;

/**
 * Plays the EJB container's part for the management EJB: deploys its EJB object with the bean over the
 * platform MBean server, then calls the Management methods as a management client does.
 * Usage: MejbExample
 */
public class MejbExample {

    public static void main(String[] args) throws Exception {
        // Deployment: the container gives each method its descriptor and the object its bean.
        for (Field f : Mejb_dj5nps_EOImpl.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == MethodDescriptor.class) {
                f.set(null, new MethodDescriptor(f.getName()));
            }
        }
        MejbBean bean = new MejbBean(ManagementFactory.getPlatformMBeanServer());
        bean.ejbCreate();
        Mejb_dj5nps_EOImpl mejb = new Mejb_dj5nps_EOImpl();
        mejb.setBean(bean);

        ObjectName memory = new ObjectName("java.lang:type=Memory");
        ObjectName runtime = new ObjectName("java.lang:type=Runtime");
        ObjectName logging = new ObjectName("java.util.logging:type=Logging");
        System.out.println("getDefaultDomain: " + mejb.getDefaultDomain());
        System.out.println("getMBeanCount: " + mejb.getMBeanCount());
        System.out.println("queryNames java.lang:type=GarbageCollector,*: " + mejb.queryNames(new ObjectName("java.lang:type=GarbageCollector,*"), null));
        System.out.println("isRegistered " + memory + ": " + mejb.isRegistered(memory));
        System.out.println("getAttribute " + runtime + " VmName: " + mejb.getAttribute(runtime, "VmName"));
        for (Object a : mejb.getAttributes(runtime, new String[] {"SpecVersion", "Uptime"})) {
            System.out.println("getAttributes " + runtime + ": " + ((Attribute) a).getName() + " = " + ((Attribute) a).getValue());
        }
        mejb.setAttribute(memory, new Attribute("Verbose", Boolean.TRUE));
        System.out.println("setAttribute Verbose true, now: " + mejb.getAttribute(memory, "Verbose"));
        AttributeList set = new AttributeList();
        set.add(new Attribute("Verbose", Boolean.FALSE));
        System.out.println("setAttributes Verbose false: " + mejb.setAttributes(memory, set) + ", now: " + mejb.getAttribute(memory, "Verbose"));
        System.out.println("invoke " + logging + " getLoggerLevel(\"\"): "
                + mejb.invoke(logging, "getLoggerLevel", new Object[] {""}, new String[] {String.class.getName()}));
        StringBuilder ops = new StringBuilder();
        for (MBeanOperationInfo op : mejb.getMBeanInfo(logging).getOperations()) ops.append(' ').append(op.getName());
        System.out.println("getMBeanInfo " + logging + " operations:" + ops);
        try {
            mejb.getAttribute(new ObjectName("example:type=Unknown"), "Name");
        } catch (Exception e) {
            System.out.println("getAttribute example:type=Unknown Name: " + e);
        }
        mejb.remove();
    }
}
