package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** Stand-in for the server's generated identity asserter binder: binds ActiveTypes and Base64DecodingRequired. */
public class IdentityAsserterMBeanBinder extends ProviderMBeanBinder {
   private final IdentityAsserterMBeanImpl bean;

   protected IdentityAsserterMBeanBinder(DescriptorBean bean) {
      super(bean);
      this.bean = (IdentityAsserterMBeanImpl)bean;
   }

   public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
      try {
         if ("ActiveTypes".equals(name)) bean.setActiveTypes(parseStringArrayInitializer((String)value));
         else if ("Base64DecodingRequired".equals(name)) bean.setBase64DecodingRequired(Boolean.valueOf((String)value));
         else return super.bindAttribute(name, value);
      } catch (InvalidAttributeValueException e) {
         throw new IllegalArgumentException(e.getMessage());
      }
      return this;
   }
}
