package weblogic.entitlement.data;

/** Stand-in: the stored record of a consumed policy collection. */
public class EPolicyCollectionInfo {
   private final String name;
   private final String version;
   private final String timestamp;

   public EPolicyCollectionInfo(String name, String version, String timestamp) {
      this.name = name;
      this.version = version;
      this.timestamp = timestamp;
   }

   public String getName() { return name; }

   public String getVersion() { return version; }

   public String getTimestamp() { return timestamp; }
}
