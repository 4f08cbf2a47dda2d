package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated deployable authorizer binder: the provider attributes. */
public class DeployableAuthorizerMBeanBinder extends ProviderMBeanBinder {
   protected DeployableAuthorizerMBeanBinder(DescriptorBean bean) { super(bean); }
}
