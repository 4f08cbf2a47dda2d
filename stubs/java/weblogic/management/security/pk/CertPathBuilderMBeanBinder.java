package weblogic.management.security.pk;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated cert path builder binder (ProviderClassName). */
public class CertPathBuilderMBeanBinder extends ProviderMBeanBinder {
   protected CertPathBuilderMBeanBinder(DescriptorBean bean) {
      super(bean);
   }
}
