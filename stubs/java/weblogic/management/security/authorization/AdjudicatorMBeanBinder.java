package weblogic.management.security.authorization;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;

/** Stand-in for the server's generated adjudicator binder: the provider attributes. */
public class AdjudicatorMBeanBinder extends ProviderMBeanBinder {
   protected AdjudicatorMBeanBinder(DescriptorBean bean) { super(bean); }
}
