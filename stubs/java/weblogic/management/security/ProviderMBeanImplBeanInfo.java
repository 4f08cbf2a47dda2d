package weblogic.management.security;

import java.beans.IntrospectionException;

import weblogic.management.internal.mbean.BeanInfoImpl;

/** Stand-in for the server's generated provider BeanInfo. */
public abstract class ProviderMBeanImplBeanInfo extends BeanInfoImpl {
   public ProviderMBeanImplBeanInfo() throws IntrospectionException { }

   public ProviderMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }
}
