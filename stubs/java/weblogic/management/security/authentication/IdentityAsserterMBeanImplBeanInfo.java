package weblogic.management.security.authentication;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

/** Stand-in for the server's generated identity asserter BeanInfo: describes ActiveTypes and Base64DecodingRequired. */
public abstract class IdentityAsserterMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   public IdentityAsserterMBeanImplBeanInfo() throws IntrospectionException { }

   public IdentityAsserterMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      if (!descriptors.containsKey("ActiveTypes")) {
         descriptors.put("ActiveTypes", new PropertyDescriptor("ActiveTypes", IdentityAsserterMBean.class, "getActiveTypes", readOnly ? null : "setActiveTypes"));
      }
      if (!descriptors.containsKey("Base64DecodingRequired")) {
         PropertyDescriptor pd = new PropertyDescriptor("Base64DecodingRequired", IdentityAsserterMBean.class, "getBase64DecodingRequired", readOnly ? null : "setBase64DecodingRequired");
         descriptors.put("Base64DecodingRequired", pd);
         setPropertyDescriptorDefault(pd, Boolean.FALSE);
      }
      super.buildPropertyDescriptors(descriptors);
   }
}
