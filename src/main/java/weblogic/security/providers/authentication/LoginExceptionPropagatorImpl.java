/*
 * Management implementation for the login-exception propagator authenticator that adds only a
 * fixed serialization version to AuthenticatorImpl.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.AuthenticatorImpl;

public class LoginExceptionPropagatorImpl extends AuthenticatorImpl implements Serializable
{
  static final long serialVersionUID = 1L;

  public LoginExceptionPropagatorImpl(ModelMBean base) throws MBeanException {
    super(base);
  }
}
