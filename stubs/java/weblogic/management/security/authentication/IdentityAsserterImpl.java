package weblogic.management.security.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of an identity asserter's configuration bean. */
public class IdentityAsserterImpl extends ProviderImpl {
   public IdentityAsserterImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
