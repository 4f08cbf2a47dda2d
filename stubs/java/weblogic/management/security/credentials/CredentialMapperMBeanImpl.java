package weblogic.management.security.credentials;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/** Stand-in for the server's generated credential mapper bean: the generated subclass owns the properties. */
public abstract class CredentialMapperMBeanImpl extends AbstractDescriptorBean implements CredentialMapperMBean {
   public CredentialMapperMBeanImpl() {
   }

   public CredentialMapperMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
   }

   protected static class Helper extends AbstractDescriptorBeanHelper {
      protected Helper(CredentialMapperMBeanImpl bean) { super(bean); }
   }
}
