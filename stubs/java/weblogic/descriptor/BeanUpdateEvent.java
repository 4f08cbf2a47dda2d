package weblogic.descriptor;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the server's bean update event: a source bean, a proposed bean and the changed properties. */
public class BeanUpdateEvent {
   private final DescriptorBean source;
   private final DescriptorBean proposed;
   private final List updates = new ArrayList();

   public BeanUpdateEvent(DescriptorBean source, DescriptorBean proposed) {
      this.source = source;
      this.proposed = proposed;
   }

   public DescriptorBean getSourceBean() { return source; }

   public DescriptorBean getProposedBean() { return proposed; }

   public PropertyUpdate[] getUpdateList() { return (PropertyUpdate[])updates.toArray(new PropertyUpdate[0]); }

   /** One changed property. */
   public static class PropertyUpdate {
      public static final int CHANGE = 1;
      private final String propertyName;
      private final boolean unset;

      public PropertyUpdate(String propertyName, boolean unset) {
         this.propertyName = propertyName;
         this.unset = unset;
      }

      public String getPropertyName() { return propertyName; }

      public int getUpdateType() { return CHANGE; }

      public boolean isDerivedUpdate() { return false; }

      public boolean isUnsetUpdate() { return unset; }

      /** No property here changes while the provider runs. */
      public boolean isDynamic() { return false; }
   }
}
