package weblogic.security.acl;

/** Stand-in for the compatibility realm's credential of a user: the name, and what proves it. */
public interface UserInfo {
   String getName();
}
