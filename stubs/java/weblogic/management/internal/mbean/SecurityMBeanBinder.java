package weblogic.management.internal.mbean;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.utils.codegen.AttributeBinder;

/**
 * Stand-in for the server's config loader base of the generated binders: it holds the bean being
 * configured and ends each bindAttribute chain, refusing a name no binder knows.
 */
public abstract class SecurityMBeanBinder implements AttributeBinder {
   private final DescriptorBean bean;

   protected SecurityMBeanBinder(DescriptorBean bean) { this.bean = bean; }

   public DescriptorBean getBean() { return bean; }

   /** A string array attribute as the config file writes it (see StringHelper.split). */
   protected String[] parseStringArrayInitializer(String value) { return StringHelper.split(value); }

   public AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException {
      throw new IllegalArgumentException("unknown attribute " + name + " for " + bean.getClass().getName());
   }
}
