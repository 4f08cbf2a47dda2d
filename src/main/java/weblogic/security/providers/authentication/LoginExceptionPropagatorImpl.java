package weblogic.security.providers.authentication;

import java.io.Serializable;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.security.authentication.AuthenticatorImpl;

/**
 * Serializable management implementation whose behaviour all comes from AuthenticatorImpl.
 */
public class LoginExceptionPropagatorImpl extends AuthenticatorImpl implements Serializable
{
  static final long serialVersionUID = 1L;

  public LoginExceptionPropagatorImpl(CommoMBeanInstance base) throws MBeanException {
    super(base);
  }
}
