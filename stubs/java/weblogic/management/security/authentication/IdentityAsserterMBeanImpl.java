package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/**
 * Stand-in for the server's generated identity asserter bean. It owns ActiveTypes (index 9; by
 * default every supported type) and Base64DecodingRequired (index 10, default false); subclasses
 * own the other indices.
 */
public abstract class IdentityAsserterMBeanImpl extends AbstractDescriptorBean implements IdentityAsserterMBean {
   private String[] _ActiveTypes;
   private boolean _Base64DecodingRequired;

   public IdentityAsserterMBeanImpl() {
   }

   public IdentityAsserterMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
   }

   public String[] getActiveTypes() { return _isSet(9) || getSupportedTypes() == null ? _ActiveTypes : getSupportedTypes().clone(); }

   public void setActiveTypes(String[] value) throws InvalidAttributeValueException {
      String[] old = _ActiveTypes;
      _ActiveTypes = value == null ? new String[0] : _getHelper()._trimElements(value);
      _postSet(9, old, _ActiveTypes);
   }

   public boolean getBase64DecodingRequired() { return _Base64DecodingRequired; }

   public void setBase64DecodingRequired(boolean value) throws InvalidAttributeValueException {
      boolean old = _Base64DecodingRequired;
      _Base64DecodingRequired = value;
      _postSet(10, old, value);
   }

   protected void _unSet(int idx) {
      if (idx == 9) _ActiveTypes = null;
      if (idx == 10) _Base64DecodingRequired = false;
      super._unSet(idx);
   }

   public String _getElementName(int propIndex) {
      return propIndex == 9 ? "active-type" : propIndex == 10 ? "base64-decoding-required" : super._getElementName(propIndex);
   }

   protected AbstractDescriptorBeanHelper _createHelper() { return new Helper(this); }

   /** Maps the ActiveTypes and Base64DecodingRequired properties; the rest goes to the base. */
   protected static class Helper extends AbstractDescriptorBeanHelper {
      private final IdentityAsserterMBeanImpl bean;

      protected Helper(IdentityAsserterMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         return propIndex == 9 ? "ActiveTypes" : propIndex == 10 ? "Base64DecodingRequired" : super.getPropertyName(propIndex);
      }

      public int getPropertyIndex(String propName) {
         return "ActiveTypes".equals(propName) ? 9 : "Base64DecodingRequired".equals(propName) ? 10 : super.getPropertyIndex(propName);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         super.computeDiff(other);
         IdentityAsserterMBeanImpl o = (IdentityAsserterMBeanImpl)other;
         computeDiff("ActiveTypes", java.util.Arrays.asList(bean.getActiveTypes()), java.util.Arrays.asList(o.getActiveTypes()), true);
         computeDiff("Base64DecodingRequired", bean.getBase64DecodingRequired(), o.getBase64DecodingRequired(), true);
      }
   }
}
