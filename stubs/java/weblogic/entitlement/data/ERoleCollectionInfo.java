package weblogic.entitlement.data;

/** Stand-in: the stored record of a consumed role collection. */
public class ERoleCollectionInfo {
   private final String name;
   private final String version;
   private final String timestamp;

   public ERoleCollectionInfo(String name, String version, String timestamp) {
      this.name = name;
      this.version = version;
      this.timestamp = timestamp;
   }

   public String getName() { return name; }

   public String getVersion() { return version; }

   public String getTimestamp() { return timestamp; }
}
