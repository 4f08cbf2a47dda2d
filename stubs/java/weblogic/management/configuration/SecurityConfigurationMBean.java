package weblogic.management.configuration;

import weblogic.management.security.RealmMBean;

/** Stand-in for the server's domain security configuration bean. */
public interface SecurityConfigurationMBean {
   RealmMBean[] getRealms();
}
