package weblogic.management.configuration;

/** Stand-in for the server's domain configuration bean. */
public interface DomainMBean {
   SecurityConfigurationMBean getSecurityConfiguration();
}
