package weblogic.security.spi;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's base provider SPI. */
public interface SecurityProvider {
   void initialize(ProviderMBean mbean, SecurityServices services);
   String getDescription();
   void shutdown();
}
