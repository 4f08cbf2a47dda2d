package weblogic.security.service;

/** Stand-in for the server's JMS destination resource. */
public class JMSResource extends ResourceBase {
   private static final String[] KEYS = {"application", "module", "destinationType", "resource", "action"};

   public JMSResource(String application, String module, String destinationType, String resourceName, String action) {
      super("<jms>", KEYS, null, new Object[] {application, module, destinationType, resourceName, action});
   }

   public String getDestinationType() { return (String)getValue("destinationType"); }

   public String getResourceName() { return (String)getValue("resource"); }

   public String getActionName() { return (String)getValue("action"); }
}
