package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated deployable role mapper binder: the provider attributes. */
public class DeployableRoleMapperMBeanBinder extends ProviderMBeanBinder {
   protected DeployableRoleMapperMBeanBinder(DescriptorBean bean) { super(bean); }
}
