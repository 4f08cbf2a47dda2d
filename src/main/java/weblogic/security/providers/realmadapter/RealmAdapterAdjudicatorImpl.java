package weblogic.security.providers.realmadapter;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authorization.AdjudicatorImpl;

/**
 * The adjudicator MBean implementation for the Realm Adapter.
 */
public class RealmAdapterAdjudicatorImpl extends
    AdjudicatorImpl {
    /**
     * Construct a Realm Adapter Adjudicator
     * @param base the base MBean that represents this MBean
     */
    public RealmAdapterAdjudicatorImpl(ModelMBean base) throws MBeanException{
        // All behaviour comes from AdjudicatorImpl; this class only binds it to the given base
        // ModelMBean.
        super(base);
    }
}
