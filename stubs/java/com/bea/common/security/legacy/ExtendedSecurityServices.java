package com.bea.common.security.legacy;

import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import weblogic.security.spi.SecurityServices;

/** Stand-in for the server's security services handed to providers at initialize. */
public interface ExtendedSecurityServices extends SecurityServices {
   LoggerSpi getLogger(String name);
   Services getServices();
   LegacyConfigInfoSpi getLegacyConfig();
}
