package weblogic.management.security.pk;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.Map;

import weblogic.management.security.ProviderMBeanImplBeanInfo;

/** Stand-in for the server's generated keystore provider BeanInfo: Type and the two pass phrases (encrypted). */
public abstract class KeyStoreMBeanImplBeanInfo extends ProviderMBeanImplBeanInfo {
   public KeyStoreMBeanImplBeanInfo() throws IntrospectionException { }

   public KeyStoreMBeanImplBeanInfo(boolean readOnly, String targetVersion) throws IntrospectionException {
      super(readOnly, targetVersion);
   }

   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
      String[] names = {"Type", "PrivateKeyStorePassPhrase", "RootCAKeyStorePassPhrase"};
      for (int i = 0; i < names.length; i++) {
         if (descriptors.containsKey(names[i])) continue;
         PropertyDescriptor pd = new PropertyDescriptor(names[i], KeyStoreMBean.class, "get" + names[i], readOnly ? null : "set" + names[i]);
         if (i > 0) pd.setValue("encrypted", Boolean.TRUE);
         descriptors.put(names[i], pd);
      }
      super.buildPropertyDescriptors(descriptors);
   }
}
