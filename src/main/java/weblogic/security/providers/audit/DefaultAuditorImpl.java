package weblogic.security.providers.audit;

import java.util.Arrays;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.audit.AuditorImpl;

/**
 * The management customizer of the default auditor's bean.
 */
public class DefaultAuditorImpl extends AuditorImpl {

    public DefaultAuditorImpl(ModelMBean base) throws MBeanException {
        super(base);
    }

    /**
     * The active context handler entries are legal when each is one of the supported entries.
     */
    public boolean validateActiveContextHandlerEntries(String[] active) throws InvalidAttributeValueException {
        if (active == null) {
            return true;
        }
        String[] supported = ((DefaultAuditorMBean) getProxy()).getSupportedContextHandlerEntries();
        return supported != null && Arrays.asList(supported).containsAll(Arrays.asList(active));
    }
}
