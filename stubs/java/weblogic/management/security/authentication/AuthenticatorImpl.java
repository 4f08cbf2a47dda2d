package weblogic.management.security.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of an authenticator's configuration bean. */
public class AuthenticatorImpl extends ProviderImpl {
   public AuthenticatorImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
