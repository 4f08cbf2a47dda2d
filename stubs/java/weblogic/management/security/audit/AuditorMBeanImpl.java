package weblogic.management.security.audit;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/** Stand-in for the server's generated auditor bean: no properties of its own. */
public abstract class AuditorMBeanImpl extends AbstractDescriptorBean implements AuditorMBean {
   public AuditorMBeanImpl() {
   }

   public AuditorMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
   }

   protected static class Helper extends AbstractDescriptorBeanHelper {
      protected Helper(AuditorMBeanImpl bean) {
         super(bean);
      }
   }
}
