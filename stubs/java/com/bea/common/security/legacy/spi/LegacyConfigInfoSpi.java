package com.bea.common.security.legacy.spi;

import com.bea.common.logger.spi.LoggerSpi;
import weblogic.security.spi.PrincipalValidator;

/** Stand-in for the server's domain configuration seen by the security providers. */
public interface LegacyConfigInfoSpi {
   String getNamedSQLConnectionLookupServiceName();
   String getLDAPSSLSocketFactoryLookupServiceName();
   PrincipalValidator getPrincipalValidator(LoggerSpi logger);
   String getDomainName();
   boolean getProductionModeEnabled();
}
