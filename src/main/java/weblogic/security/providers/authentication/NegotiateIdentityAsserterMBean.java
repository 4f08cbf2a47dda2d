package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.IdentityAsserterMBean;

/** Configuration of the Negotiate identity asserter: whether a browser without Negotiate may fall back to form login. */
public interface NegotiateIdentityAsserterMBean extends IdentityAsserterMBean {
    boolean isFormBasedNegotiationEnabled();
    void setFormBasedNegotiationEnabled(boolean value) throws InvalidAttributeValueException;
}
