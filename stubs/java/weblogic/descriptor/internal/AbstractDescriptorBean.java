package weblogic.descriptor.internal;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import com.bea.common.security.legacy.LegacyEncryptor;

import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.Descriptor;
import weblogic.descriptor.DescriptorBean;

/**
 * Stand-in for the server's base of generated descriptor beans. It keeps which property indices
 * were set, the parent bean, the descriptor the bean belongs to and the update listeners, and
 * encrypts encrypted properties' values; the generated subclass owns the fields, defaults and
 * index-to-name maps (through its Helper).
 */
public abstract class AbstractDescriptorBean implements DescriptorBean, Serializable {
   private final BitSet setProperties = new BitSet();
   private DescriptorBean parent;
   private Descriptor descriptor;
   private transient AbstractDescriptorBeanHelper helper;
   private final List listeners = new ArrayList();

   public AbstractDescriptorBean() {
   }

   public AbstractDescriptorBean(DescriptorBean parent, int propIndex) {
      this.parent = parent;
   }

   public Descriptor getDescriptor() {
      if (descriptor == null) {
         descriptor = parent != null ? parent.getDescriptor() : new Descriptor();
      }
      return descriptor;
   }

   protected void _initializeRootBean(Descriptor d) {
      if (d.getRootBean() == null) d.setRootBean(this);
   }

   public DescriptorBean getParentBean() { return parent; }

   /** Attaches this bean under its parent, as the server does when a bean joins the tree. */
   public void _setParent(DescriptorBean parent, int propIndex) {
      this.parent = parent;
   }

   public boolean _isSet(int idx) { return setProperties.get(idx); }

   protected void _markSet(int idx, boolean set) { setProperties.set(idx, set); }

   protected void _postSet(int idx, Object oldVal, Object newVal) { _markSet(idx, true); }

   protected void _unSet(int idx) { _markSet(idx, false); }

   public void _conditionalUnset(boolean unset, int idx) {
      if (unset) _unSet(idx);
   }

   public boolean _isAnythingSet() { return !setProperties.isEmpty(); }

   public boolean isSet(String propertyName) {
      int idx = _getHelper().getPropertyIndex(propertyName);
      return idx >= 0 && _isSet(idx);
   }

   public Object _getKey() { return null; }

   public void _validate() throws IllegalArgumentException {
   }

   protected AbstractDescriptorBeanHelper _createHelper() { return new AbstractDescriptorBeanHelper(this); }

   public AbstractDescriptorBeanHelper _getHelper() {
      if (helper == null) helper = _createHelper();
      return helper;
   }

   public Munger.SchemaHelper _getSchemaHelper() { return null; }

   public SchemaHelper _getSchemaHelper2() { return null; }

   public String _getElementName(int propIndex) { return null; }

   protected String getSchemaLocation() { return null; }

   protected String getTargetNamespace() { return null; }

   public String wls_getInterfaceClassName() { return null; }

   /** An encrypted property's value as the domain's encryptor writes it ("{AES}..."). */
   protected byte[] _encrypt(String propertyName, String clear) {
      return new LegacyEncryptor().encryptString(clear).getBytes(StandardCharsets.UTF_8);
   }

   protected String _decrypt(String propertyName, byte[] encrypted) {
      return new String(new LegacyEncryptor().decryptBytes(encrypted), StandardCharsets.UTF_8);
   }

   protected boolean _isEncrypted(byte[] value) {
      return new LegacyEncryptor().isEncrypted(new String(value, StandardCharsets.UTF_8));
   }

   /** The server's production mode: the system property weblogic.ProductionModeEnabled. */
   protected boolean _isProductionModeEnabled() { return Boolean.getBoolean("weblogic.ProductionModeEnabled"); }

   public void addBeanUpdateListener(BeanUpdateListener listener) { listeners.add(listener); }

   public void removeBeanUpdateListener(BeanUpdateListener listener) { listeners.remove(listener); }
}
