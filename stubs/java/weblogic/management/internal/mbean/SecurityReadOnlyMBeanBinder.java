package weblogic.management.internal.mbean;

/**
 * Stand-in for the server's mark of the binders of read-only (runtime) beans, which keep blank
 * values; the configuration binders test for it on themselves.
 */
public interface SecurityReadOnlyMBeanBinder {
}
