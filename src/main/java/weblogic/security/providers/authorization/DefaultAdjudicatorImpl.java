/*
 * MBean implementation for the default adjudicator that adds nothing of its own, passing the model
 * MBean to the parent adjudicator implementation.
 */
package weblogic.security.providers.authorization;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authorization.AdjudicatorImpl;

public class DefaultAdjudicatorImpl extends AdjudicatorImpl {
    /**
     * Initializes the AdjudicatorImpl MBean.
     */
    public DefaultAdjudicatorImpl(ModelMBean base) throws MBeanException {
        super(base);
    }
}
