package weblogic.security.providers.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authorization.AdjudicatorMBean;

/**
 * Configuration of the default adjudicator.
 */
public interface DefaultAdjudicatorMBean extends AdjudicatorMBean {
    boolean isRequireUnanimousPermit();
    void setRequireUnanimousPermit(boolean value) throws InvalidAttributeValueException;

    void setName(String value) throws InvalidAttributeValueException;
}
