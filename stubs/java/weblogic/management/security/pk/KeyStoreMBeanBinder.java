package weblogic.management.security.pk;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** Stand-in for the server's generated keystore provider binder: binds Type and the two pass phrases. */
public class KeyStoreMBeanBinder extends ProviderMBeanBinder {
   private final KeyStoreMBean bean;

   protected KeyStoreMBeanBinder(DescriptorBean bean) {
      super(bean);
      this.bean = (KeyStoreMBean)bean;
   }

   public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
      try {
         if ("Type".equals(name)) bean.setType((String)value);
         else if ("PrivateKeyStorePassPhrase".equals(name)) bean.setPrivateKeyStorePassPhrase((String)value);
         else if ("RootCAKeyStorePassPhrase".equals(name)) bean.setRootCAKeyStorePassPhrase((String)value);
         else return super.bindAttribute(name, value);
      } catch (InvalidAttributeValueException e) {
         throw new IllegalArgumentException(e.getMessage());
      }
      return this;
   }
}
