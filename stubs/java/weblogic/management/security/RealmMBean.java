package weblogic.management.security;

/** Stand-in for the server's realm configuration bean. */
public interface RealmMBean {
   String getName();
}
