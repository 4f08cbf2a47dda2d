package weblogic.management.security.authorization;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of an authorizer's configuration bean. */
public class AuthorizerImpl extends ProviderImpl {
   public AuthorizerImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
