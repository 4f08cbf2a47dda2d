package weblogic.security.providers.saml;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.AuthenticatorMBean;

/** The configuration bean of the SAML authenticator, whose login module takes asserted SAML identities. */
public interface SAMLAuthenticatorMBean extends AuthenticatorMBean {
  void setName(String name) throws InvalidAttributeValueException;
}
