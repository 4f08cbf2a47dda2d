package weblogic.management.security;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.descriptor.DescriptorBean;
import weblogic.management.commo.RequiredModelMBeanWrapper;

/**
 * Stand-in for the server's customizer base of a provider's configuration bean: the customizer
 * reaches its bean through getProxy(), and the realm is the bean's parent in the descriptor tree.
 */
public class ProviderImpl {
   private final ModelMBean base;

   public ProviderImpl(ModelMBean base) throws MBeanException {
      this.base = base;
   }

   public Object getProxy() {
      return ((RequiredModelMBeanWrapper)base).getBean();
   }

   public RealmMBean getRealm() {
      Object bean = getProxy();
      DescriptorBean parent = bean instanceof DescriptorBean ? ((DescriptorBean)bean).getParentBean() : null;
      return parent instanceof RealmMBean ? (RealmMBean)parent : null;
   }

   public String getCompatibilityObjectName() {
      RealmMBean realm = getRealm();
      return "Security:Name=" + (realm == null ? "" : realm.getName()) + ((ProviderMBean)getProxy()).getName();
   }
}
