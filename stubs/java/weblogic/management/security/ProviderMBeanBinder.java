package weblogic.management.security;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.internal.mbean.SecurityMBeanBinder;

/** Stand-in for the server's generated provider binder. */
public class ProviderMBeanBinder extends SecurityMBeanBinder {
   protected ProviderMBeanBinder(DescriptorBean bean) { super(bean); }
}
