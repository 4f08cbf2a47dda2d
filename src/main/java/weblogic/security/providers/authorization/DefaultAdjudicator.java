/*
 * Combines the decisions of several access-decision results into one yes or no. A single DENY
 * always refuses; ABSTAIN refuses only when the MBean's unanimous-permit setting was on at
 * construction; otherwise access is granted.
 */
package weblogic.security.providers.authorization;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.security.providers.utils.Utils;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AdjudicatorV2;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;

/**
 * The weblogic default implementation of the Adjudicator interface.
 *
 */
public class DefaultAdjudicator implements AdjudicatorV2
{
    private LoggerSpi log = null;
    private boolean requireUnanimousPermit = false;

    /**
     * Constructor.
     * 
     * @param me The MBean representing the Default Adjudication Provider.
     * @param log the logger of the adjudicator service.
     */
    public DefaultAdjudicator(DefaultAdjudicatorMBean me, LoggerSpi log) {
        super();
        this.log = log;
        // Copied once here, so later changes to the MBean do not reach this instance.
        requireUnanimousPermit = me.isRequireUnanimousPermit();
        if(log.isDebugEnabled()) {
            log.debug("DefaultAdjudicatorImpl requireUnanimousPermit: " +
                requireUnanimousPermit);
        }
    }

    // for javadoc- see weblogic.security.spi.AdjudicatorV2
    public void initialize(String[] accessDecisionClassNames) { }

    // for javadoc- see weblogic.security.spi.AdjudicatorV2
    public boolean adjudicate(
        Result[] results,
        Resource resource,
        ContextHandler handler)
    {
        // Logging runs before the decision and only when debug is enabled, so it never changes the
        // outcome.
        if (log.isDebugEnabled()) {
            if(Utils.logContextHandlerEnabled()) {
            Utils.logContextHandler("DefaulAdjudicatorProviderImpl", log, handler);
            }
            StringBuffer buf = new StringBuffer();
            for(int i = 0; i < results.length; i++) {
                buf.append(results[i].toString());
                buf.append(" ");
            }
            log.debug("DefaultAdjudicatorImpl.adjudicate results: " + buf.toString());
        }
        // An empty result list is treated as a refusal, never as a grant.
        if(results.length == 0)
            return false;
        // Example: PERMIT, ABSTAIN returns true when unanimous permit is off and false when it is
        // on; PERMIT, DENY returns false either way. Results matching none of the three are passed
        // over.
        for (int i = 0; i < results.length; i++) {
            if(results[i].equals(Result.DENY))
                return false;
            else if(results[i].equals(Result.ABSTAIN)) {
                if (requireUnanimousPermit)
                    return false;
            } else if (results[i].equals(Result.PERMIT)) {
                continue;
            }
        }
        return true;
    }
}
