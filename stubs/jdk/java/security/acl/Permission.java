// Stand-in for the JDK's java.security.acl.Permission, removed from the JDK; the build adds this
// package to java.base (--patch-module).
package java.security.acl;

/** A permission that an access control list grants. */
public interface Permission {
}
