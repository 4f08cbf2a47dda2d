package weblogic.management.internal.mbean;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the server's base of the generated BeanInfo classes: each subclass fills maps of
 * property and method descriptors and passes them up its chain; this base turns them into the
 * java.beans arrays.
 */
public abstract class BeanInfoImpl extends SimpleBeanInfo {
   protected boolean readOnly;
   protected String targetVersion;

   public BeanInfoImpl() throws IntrospectionException {
      this(false, null);
   }

   public BeanInfoImpl(boolean readOnly, String targetVersion) throws IntrospectionException {
      this.readOnly = readOnly;
      this.targetVersion = targetVersion;
   }

   protected abstract BeanDescriptor buildBeanDescriptor();

   protected void buildPropertyDescriptors(Map descriptors) throws IntrospectionException {
   }

   protected void buildMethodDescriptors(Map descriptors) throws IntrospectionException, NoSuchMethodException {
   }

   protected void buildEventSetDescriptors(Map descriptors) throws IntrospectionException {
   }

   /** Records a property's default under the descriptor value "default". */
   protected void setPropertyDescriptorDefault(PropertyDescriptor pd, Object value) {
      pd.setValue("default", value);
   }

   protected ParameterDescriptor createParameterDescriptor(String name, String description) {
      ParameterDescriptor pd = new ParameterDescriptor();
      pd.setName(name);
      pd.setShortDescription(description);
      return pd;
   }

   public BeanDescriptor getBeanDescriptor() { return buildBeanDescriptor(); }

   public PropertyDescriptor[] getPropertyDescriptors() {
      Map m = new HashMap();
      try {
         buildPropertyDescriptors(m);
      } catch (IntrospectionException e) {
         throw new IllegalStateException(e);
      }
      return (PropertyDescriptor[])m.values().toArray(new PropertyDescriptor[0]);
   }

   public MethodDescriptor[] getMethodDescriptors() {
      Map m = new HashMap();
      try {
         buildMethodDescriptors(m);
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
      return (MethodDescriptor[])m.values().toArray(new MethodDescriptor[0]);
   }

   public EventSetDescriptor[] getEventSetDescriptors() {
      Map m = new HashMap();
      try {
         buildEventSetDescriptors(m);
      } catch (IntrospectionException e) {
         throw new IllegalStateException(e);
      }
      return (EventSetDescriptor[])m.values().toArray(new EventSetDescriptor[0]);
   }
}
