package weblogic.security.spi;

/** Stand-in: the name, version and timestamp of a policy collection, given by the framework. */
public interface PolicyCollectionInfo {
   String getName();
   String getVersion();
   String getTimestamp();
}
