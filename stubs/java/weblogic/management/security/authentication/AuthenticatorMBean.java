package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's authentication provider configuration bean. */
public interface AuthenticatorMBean extends ProviderMBean {
   String getControlFlag();
   void setControlFlag(String value) throws InvalidAttributeValueException;
}
