package weblogic.management.security;

import weblogic.descriptor.internal.AbstractDescriptorBean;

/** Stand-in for the server's realm configuration bean: the parent of its providers' beans. */
public class RealmMBeanImpl extends AbstractDescriptorBean implements RealmMBean {
   private final String name;

   public RealmMBeanImpl(String name) { this.name = name; }

   public String getName() { return name; }
}
