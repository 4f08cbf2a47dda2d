package weblogic.management.security;

import java.lang.reflect.InvocationTargetException;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.internal.mbean.SecurityMBeanBinder;
import weblogic.utils.codegen.AttributeBinder;

/** Stand-in for the server's generated provider binder: binds ProviderClassName. */
public class ProviderMBeanBinder extends SecurityMBeanBinder {
   protected ProviderMBeanBinder(DescriptorBean bean) { super(bean); }

   public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
      if (!"ProviderClassName".equals(name)) return super.bindAttribute(name, value);
      try {
         getBean().getClass().getMethod("setProviderClassName", String.class).invoke(getBean(), value);
      } catch (InvocationTargetException e) {
         throw new IllegalArgumentException(e.getCause().getMessage());
      } catch (ReflectiveOperationException e) {
         throw new IllegalArgumentException("no ProviderClassName for " + getBean().getClass().getName());
      }
      return this;
   }
}
