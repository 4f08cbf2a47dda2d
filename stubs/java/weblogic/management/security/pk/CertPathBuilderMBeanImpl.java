package weblogic.management.security.pk;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.security.RealmMBean;

/**
 * Stand-in for the server's generated cert path builder bean: the realm is the parent bean;
 * subclasses own the provider's properties.
 */
public abstract class CertPathBuilderMBeanImpl extends AbstractDescriptorBean implements CertPathBuilderMBean {
   public CertPathBuilderMBeanImpl() {
   }

   public CertPathBuilderMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
   }

   public RealmMBean getRealm() {
      return getParentBean() instanceof RealmMBean ? (RealmMBean)getParentBean() : null;
   }

   protected AbstractDescriptorBeanHelper _createHelper() { return new Helper(this); }

   protected static class Helper extends AbstractDescriptorBeanHelper {
      protected Helper(CertPathBuilderMBeanImpl bean) {
         super(bean);
      }
   }
}
