package weblogic.management.security.credentials;

import java.beans.IntrospectionException;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

/** Stand-in for the server's generated credential mapper BeanInfo: it adds no properties. */
public abstract class CredentialMapperMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   public CredentialMapperMBeanImplBeanInfo() throws IntrospectionException { }

   public CredentialMapperMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }
}
