package weblogic.management.security.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;

/**
 * Stand-in for the server's generated authenticator bean. It owns the ControlFlag property at
 * index 8 (default REQUIRED); subclasses own the other indices.
 */
public abstract class AuthenticatorMBeanImpl extends AbstractDescriptorBean implements AuthenticatorMBean {
   private static final String[] CONTROL_FLAGS = {"REQUIRED", "REQUISITE", "SUFFICIENT", "OPTIONAL"};
   private String _ControlFlag = "REQUIRED";

   public AuthenticatorMBeanImpl() {
   }

   public AuthenticatorMBeanImpl(DescriptorBean parent, int index) {
      super(parent, index);
   }

   public String getControlFlag() { return _ControlFlag; }

   public void setControlFlag(String value) throws InvalidAttributeValueException {
      String v = value == null ? null : value.trim();
      if (v != null && !java.util.Arrays.asList(CONTROL_FLAGS).contains(v)) {
         throw new InvalidAttributeValueException("ControlFlag must be one of REQUIRED, REQUISITE, SUFFICIENT, OPTIONAL: " + value);
      }
      String old = _ControlFlag;
      _ControlFlag = v;
      _postSet(8, old, v);
   }

   protected void _unSet(int idx) {
      if (idx == 8) _ControlFlag = "REQUIRED";
      super._unSet(idx);
   }

   public String _getElementName(int propIndex) {
      return propIndex == 8 ? "control-flag" : super._getElementName(propIndex);
   }

   protected AbstractDescriptorBeanHelper _createHelper() { return new Helper(this); }

   /** Maps the ControlFlag property; the rest goes to the base. */
   protected static class Helper extends AbstractDescriptorBeanHelper {
      private final AuthenticatorMBeanImpl bean;

      protected Helper(AuthenticatorMBeanImpl bean) {
         super(bean);
         this.bean = bean;
      }

      public String getPropertyName(int propIndex) {
         return propIndex == 8 ? "ControlFlag" : super.getPropertyName(propIndex);
      }

      public int getPropertyIndex(String propName) {
         return "ControlFlag".equals(propName) ? 8 : super.getPropertyIndex(propName);
      }

      protected void computeDiff(AbstractDescriptorBean other) {
         super.computeDiff(other);
         computeDiff("ControlFlag", bean.getControlFlag(), ((AuthenticatorMBeanImpl)other).getControlFlag(), true);
      }
   }
}
