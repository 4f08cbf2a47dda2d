/*
 * Provider that builds its adjudicator once during initialize and hands it out afterwards;
 * getAdjudicator returns null until initialize has run.
 */
package weblogic.security.providers.authorization;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.AdjudicationProviderV2;
import weblogic.security.spi.AdjudicatorV2;
import weblogic.security.spi.SecurityServices;

public final class DefaultAdjudicationProviderImpl implements
    AdjudicationProviderV2
{
    private AdjudicatorV2 adjudicator;

    public void initialize(ProviderMBean mbean, SecurityServices securityServices) {
        // The casts expect the extended security services and the default adjudicator MBean; other
        // types fail with ClassCastException.
        ExtendedSecurityServices extSecServices = (ExtendedSecurityServices)securityServices;
        LoggerSpi log = extSecServices.getLogger("com.bea.common.security.service.AdjudicationService");
        adjudicator = new DefaultAdjudicator((DefaultAdjudicatorMBean)mbean, log);
    }

    public String getDescription() {
        return "Weblogic Default Adjudication Provider, Version 1.0";
    }

    /**
     * Nothing to release, since the adjudicator holds only a logger and a flag.
     */
    public void shutdown() {
    }

    public AdjudicatorV2 getAdjudicator() { return adjudicator; }
}
