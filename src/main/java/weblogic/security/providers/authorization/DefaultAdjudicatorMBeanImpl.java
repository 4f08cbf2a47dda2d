package weblogic.security.providers.authorization;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.ProviderMBeanImpl;

/**
 * Configuration bean of the default adjudicator, created by DefaultAdjudicatorMBeanBinder.
 * RequireUnanimousPermit defaults to false.
 */
public class DefaultAdjudicatorMBeanImpl extends ProviderMBeanImpl implements DefaultAdjudicatorMBean {
    private boolean _RequireUnanimousPermit = false;
    private DefaultAdjudicatorImpl _customizer;

    public DefaultAdjudicatorMBeanImpl() {
        super("DefaultAdjudicator", "weblogic.security.providers.authorization.DefaultAdjudicationProviderImpl",
            "WebLogic Default Adjudication Provider");
        try {
            _customizer = new DefaultAdjudicatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean isRequireUnanimousPermit() {
        return _RequireUnanimousPermit;
    }

    public void setRequireUnanimousPermit(boolean value) throws InvalidAttributeValueException {
        _RequireUnanimousPermit = value;
    }
}
