package weblogic.management.internal.mbean;

import weblogic.descriptor.DescriptorBean;

/** Stand-in for the server's binder of read-only (runtime) beans, which keeps blank values. */
public abstract class SecurityReadOnlyMBeanBinder extends SecurityMBeanBinder {
   protected SecurityReadOnlyMBeanBinder(DescriptorBean bean) { super(bean); }
}
