package weblogic.descriptor;

/** Stand-in for the server's descriptor bean: a configuration bean with set-tracking and update listeners. */
public interface DescriptorBean {
   Descriptor getDescriptor();
   DescriptorBean getParentBean();
   boolean isSet(String propertyName);
   void addBeanUpdateListener(BeanUpdateListener listener);
   void removeBeanUpdateListener(BeanUpdateListener listener);
}
