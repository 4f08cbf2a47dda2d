package weblogic.security.providers.saml;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticatorMBeanImpl;

/**
 * Configuration bean of the SAML authenticator, created by SAMLAuthenticatorMBeanBinder; its
 * customizer is SAMLAuthenticatorImpl.
 */
public class SAMLAuthenticatorMBeanImpl extends AuthenticatorMBeanImpl implements SAMLAuthenticatorMBean {
  private String _Name = "SAMLAuthenticator";
  private SAMLAuthenticatorImpl _customizer;

  public SAMLAuthenticatorMBeanImpl() {
    try {
      _customizer = new SAMLAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String getName() {
    return _Name;
  }

  public void setName(String name) throws InvalidAttributeValueException {
    _Name = name == null ? null : name.trim();
  }

  public RealmMBean getRealm() {
    return _customizer.getRealm();
  }

  public String getProviderClassName() {
    return "weblogic.security.providers.saml.SAMLAuthenticationProviderImpl";
  }

  public String getDescription() {
    return "WebLogic SAML Authentication Provider";
  }

  public String getVersion() {
    return "1.0";
  }
}
