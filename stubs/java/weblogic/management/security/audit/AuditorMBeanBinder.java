package weblogic.management.security.audit;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated auditor binder: the provider attributes. */
public class AuditorMBeanBinder extends ProviderMBeanBinder {
   protected AuditorMBeanBinder(DescriptorBean bean) { super(bean); }
}
