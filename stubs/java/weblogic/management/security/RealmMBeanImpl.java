package weblogic.management.security;

import java.util.ArrayList;
import java.util.List;

import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;

/** Stand-in for the server's realm configuration bean: the parent of its providers' beans. */
public class RealmMBeanImpl extends AbstractDescriptorBean implements RealmMBean {
   private final String name;
   private final List providers = new ArrayList();

   public RealmMBeanImpl(String name) { this.name = name; }

   public String getName() { return name; }

   /** Adds a provider's bean, in realm order. */
   public void addProvider(ProviderMBean bean) { providers.add(bean); }

   public AuthorizerMBean[] getAuthorizers() { return (AuthorizerMBean[])select(AuthorizerMBean.class).toArray(new AuthorizerMBean[0]); }

   public RoleMapperMBean[] getRoleMappers() { return (RoleMapperMBean[])select(RoleMapperMBean.class).toArray(new RoleMapperMBean[0]); }

   private List select(Class type) {
      List l = new ArrayList();
      for (int i = 0; i < providers.size(); i++) if (type.isInstance(providers.get(i))) l.add(providers.get(i));
      return l;
   }
}
