package weblogic.management.security;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.configuration.LegalHelper;

/**
 * Stand-in for the server's generated base of a provider's configuration bean: name, provider
 * class, description and version; the realm is the bean's parent.
 */
public abstract class ProviderMBeanImpl extends AbstractDescriptorBean implements ProviderMBean {
   private String name;
   private String providerClassName;
   private final String description;

   protected ProviderMBeanImpl(String name, String providerClassName, String description) {
      this.name = name;
      this.providerClassName = providerClassName;
      this.description = description;
   }

   /** A generated subclass that owns its name and has no provider class of its own. */
   protected ProviderMBeanImpl() {
      this(null, null, null);
   }

   protected ProviderMBeanImpl(DescriptorBean parent, int propIndex) {
      super(parent, propIndex);
      description = null;
   }

   public String getName() { return name; }

   public void setName(String value) throws InvalidAttributeValueException {
      name = value == null ? null : value.trim();
   }

   public String getProviderClassName() { return providerClassName; }

   public void setProviderClassName(String value) throws InvalidAttributeValueException {
      providerClassName = LegalHelper.checkClassName(value);
   }

   public String getDescription() { return description; }

   public String getVersion() { return "1.0"; }

   public RealmMBean getRealm() {
      return getParentBean() instanceof RealmMBean ? (RealmMBean)getParentBean() : null;
   }

   protected AbstractDescriptorBeanHelper _createHelper() { return new Helper(this); }

   protected static class Helper extends AbstractDescriptorBeanHelper {
      protected Helper(ProviderMBeanImpl bean) {
         super(bean);
      }
   }
}
