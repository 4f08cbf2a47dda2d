package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.security.ProviderMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** Stand-in for the server's generated authenticator binder: binds ControlFlag. */
public class AuthenticatorMBeanBinder extends ProviderMBeanBinder {
   private final AuthenticatorMBeanImpl bean;

   protected AuthenticatorMBeanBinder(DescriptorBean bean) {
      super(bean);
      this.bean = (AuthenticatorMBeanImpl)bean;
   }

   public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
      if (!"ControlFlag".equals(name)) return super.bindAttribute(name, value);
      try {
         bean.setControlFlag((String)value);
      } catch (InvalidAttributeValueException e) {
         throw new IllegalArgumentException(e.getMessage());
      }
      return this;
   }
}
