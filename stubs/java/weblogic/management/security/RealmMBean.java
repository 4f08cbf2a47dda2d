package weblogic.management.security;

import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;

/** Stand-in for the server's realm configuration bean. */
public interface RealmMBean {
   String getName();
   AuthorizerMBean[] getAuthorizers();
   RoleMapperMBean[] getRoleMappers();
}
