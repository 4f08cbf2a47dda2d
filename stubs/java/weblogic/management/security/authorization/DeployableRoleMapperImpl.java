package weblogic.management.security.authorization;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderImpl;

/** Stand-in for the server's customizer base of a deployable role mapper's configuration bean. */
public class DeployableRoleMapperImpl extends ProviderImpl {
   public DeployableRoleMapperImpl(ModelMBean base) throws MBeanException {
      super(base);
   }
}
