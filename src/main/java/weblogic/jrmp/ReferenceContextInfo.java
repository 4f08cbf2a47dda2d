/*
 * Packs a host, port, object ID and coordinator URL into one byte array, stored as the context
 * data. The getters decode their fields from that array on first use and cache the results in
 * transient fields. Those fields are not serialized, so a deserialized instance decodes them again
 * from the data.
 */
package weblogic.jrmp;

public class ReferenceContextInfo extends ContextInfo {
   private transient String host = null;
   private transient String coordinatorURL = null;
   /**
    * -2 and null mean "not decoded yet".
    */
   private transient int port = -2;
   private transient int objectID = -2;

   public ReferenceContextInfo() {
   }

   // Layout: objectID (4 bytes), port (4 bytes), host, '+', coordinatorURL
   public ReferenceContextInfo(String host, int port, int objectID, String coordinatorURL) {
      // The array size is 8 header bytes, then the host, one separator byte and the URL.
      super(0, new byte[host.length() + coordinatorURL.length() + 1 + 8]);
      byte[] data = (byte[])this.data;
      // Big-endian: objectID 258 is stored as 0,0,1,2.
      data[0] = (byte)(objectID >>> 24);
      data[1] = (byte)(objectID >>> 16);
      data[2] = (byte)(objectID >>> 8);
      data[3] = (byte)(objectID >>> 0);
      data[4] = (byte)(port >>> 24);
      data[5] = (byte)(port >>> 16);
      data[6] = (byte)(port >>> 8);
      data[7] = (byte)(port >>> 0);
      byte[] bytes = host.getBytes();
      int pos = 8;

      int i;
      for(i = 0; i < bytes.length; ++i) {
         data[pos++] = bytes[i];
      }

      // 43 is the '+' separator that getHost and getCoordinatorURL scan for.
      data[pos++] = 43;
      bytes = coordinatorURL.getBytes();

      for(i = 0; i < bytes.length; ++i) {
         data[pos++] = bytes[i];
      }

   }

   public byte[] getData() {
      return (byte[])this.data;
   }

   int getObjectID() {
      if (this.objectID == -2) {
         byte[] data = this.getData();
         // Masking with 255 undoes sign extension, so a stored byte -1 counts as 255 and is not
         // merged into the higher bits.
         this.objectID = ((data[0] & 255) << 24) + ((data[1] & 255) << 16) + ((data[2] & 255) << 8) + ((data[3] & 255) << 0);
      }

      return this.objectID;
   }

   int getPort() {
      if (this.port == -2) {
         byte[] data = this.getData();
         this.port = ((data[4] & 255) << 24) + ((data[5] & 255) << 16) + ((data[6] & 255) << 8) + ((data[7] & 255) << 0);
      }

      return this.port;
   }

   String getHost() {
      if (this.host == null) {
         byte[] data = this.getData();
         int i = 8;

         // The scan starts after the 8-byte header and stops at the first '+'. If no '+' is found,
         // host stays null and the scan runs again on the next call.
         while(true) {
            if (i < data.length) {
               if (data[i] != 43) {
                  ++i;
                  continue;
               }

               this.host = new String(data, 8, i - 8);
            }

            break;
         }
      }

      return this.host;
   }

   String getCoordinatorURL() {
      if (this.coordinatorURL == null) {
         byte[] data = this.getData();
         int i = 8;

         while(true) {
            if (i < data.length) {
               if (data[i] != 43) {
                  ++i;
                  continue;
               }

               // Everything after the first '+' to the end of the array is the URL.
               this.coordinatorURL = new String(data, i + 1, data.length - i - 1);
            }

            break;
         }
      }

      return this.coordinatorURL;
   }
}
