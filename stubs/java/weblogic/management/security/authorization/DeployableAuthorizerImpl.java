package weblogic.management.security.authorization;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of a deployable authorizer's configuration bean. */
public class DeployableAuthorizerImpl extends ProviderImpl {
   public DeployableAuthorizerImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
