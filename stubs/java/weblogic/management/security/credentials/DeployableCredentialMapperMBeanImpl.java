package weblogic.management.security.credentials;

import weblogic.descriptor.DescriptorBean;

/** Stand-in for the server's generated deployable credential mapper bean. */
public abstract class DeployableCredentialMapperMBeanImpl extends CredentialMapperMBeanImpl implements DeployableCredentialMapperMBean {
   public DeployableCredentialMapperMBeanImpl() {
   }

   public DeployableCredentialMapperMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
   }

   protected static class Helper extends CredentialMapperMBeanImpl.Helper {
      protected Helper(DeployableCredentialMapperMBeanImpl bean) { super(bean); }
   }
}
