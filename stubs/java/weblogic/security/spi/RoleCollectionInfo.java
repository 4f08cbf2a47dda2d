package weblogic.security.spi;

/** Stand-in: the name, version and timestamp of a role collection, given by the framework. */
public interface RoleCollectionInfo {
   String getName();
   String getVersion();
   String getTimestamp();
}
