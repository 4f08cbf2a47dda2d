package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.AuthenticatorMBean;

/**
 * Configuration of an authenticator that can attach the cause of a failed login to the
 * LoginException it throws.
 */
public interface LoginExceptionPropagatorMBean extends AuthenticatorMBean {
    boolean getPropagateCauseForLoginException();
    void setPropagateCauseForLoginException(boolean value) throws InvalidAttributeValueException;
}
