package weblogic.management.security;

import weblogic.descriptor.DescriptorBean;

/** Stand-in for the server's security provider configuration bean. */
public interface ProviderMBean extends DescriptorBean {
   String getName();
   String getDescription();
   String getVersion();
   String getProviderClassName();
   RealmMBean getRealm();
}
