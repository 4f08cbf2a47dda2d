package weblogic.management.security.pk;

import java.beans.IntrospectionException;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

/** Stand-in for the server's generated cert path builder BeanInfo. */
public abstract class CertPathBuilderMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   public CertPathBuilderMBeanImplBeanInfo() throws IntrospectionException { }

   public CertPathBuilderMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }
}
