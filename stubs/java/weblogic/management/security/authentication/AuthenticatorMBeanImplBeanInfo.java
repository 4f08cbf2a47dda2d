package weblogic.management.security.authentication;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

/** Stand-in for the server's generated authenticator BeanInfo: describes ControlFlag. */
public abstract class AuthenticatorMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   public AuthenticatorMBeanImplBeanInfo() throws IntrospectionException { }

   public AuthenticatorMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      if (!descriptors.containsKey("ControlFlag")) {
         PropertyDescriptor pd = new PropertyDescriptor("ControlFlag", AuthenticatorMBean.class, "getControlFlag", readOnly ? null : "setControlFlag");
         descriptors.put("ControlFlag", pd);
         setPropertyDescriptorDefault(pd, "REQUIRED");
      }
      super.buildPropertyDescriptors(descriptors);
   }
}
