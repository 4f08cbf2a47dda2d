package weblogic.management.security.credentials;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated credential mapper binder: the provider attributes. */
public class CredentialMapperMBeanBinder extends ProviderMBeanBinder {
   protected CredentialMapperMBeanBinder(DescriptorBean bean) { super(bean); }
}
