package weblogic.security.service;

/** Stand-in for the server's MBean resource: an MBean type, an MBean's name and an operation or attribute. */
public class MBeanResource extends ResourceBase {
   private static final String[] KEYS = {"application", "mbeanType", "mbeanName", "operation"};

   public MBeanResource(String application, String mbeanType, String mbeanName, String operation) {
      super("<mbean>", KEYS, null, new Object[] {application, mbeanType, mbeanName, operation});
   }

   public String getMBeanType() { return (String)getValue("mbeanType"); }

   public String getMBeanName() { return (String)getValue("mbeanName"); }
}
