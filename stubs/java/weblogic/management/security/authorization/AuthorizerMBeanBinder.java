package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated authorizer binder: the provider attributes. */
public class AuthorizerMBeanBinder extends ProviderMBeanBinder {
   protected AuthorizerMBeanBinder(DescriptorBean bean) { super(bean); }
}
