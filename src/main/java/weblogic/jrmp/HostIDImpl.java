/*
 * Identifies a JRMP peer by host string, port and a resolved socket address. It serves as the
 * `HostID` key in `EndPointManager` and as a `Channel`. Equality, hashing and ordering use the
 * resolved IP address and the port, not the host string. Serialized form is host, port, then
 * address, and `readExternal` must read them in that same order.
 */
package weblogic.jrmp;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import weblogic.rmi.spi.Channel;
import weblogic.rmi.spi.HostID;

public final class HostIDImpl implements HostID, Channel, Externalizable {
   static final long serialVersionUID = -8179595545757727367L;
   InetSocketAddress address;
   String host;
   int port;

   /**
    * Required by `Externalizable`; fields stay null and 0 until `readExternal` fills them.
    */
   public HostIDImpl() {
   }

   public HostIDImpl(String host, int port) {
      this.host = host;
      this.port = port;
      // `InetSocketAddress` tries to resolve the host here. If that fails, `getInetAddress` and
      // therefore `hashCode`, `equals` and `compareTo` all throw `AssertionError`, so such an ID
      // cannot serve as a map key.
      this.address = new InetSocketAddress(host, port);
   }

   public String toString() {
      return (new StringBuffer(super.toString())).append(":").append(this.host).append(":").append(this.port).toString();
   }

   public int hashCode() {
      return this.getInetAddress().hashCode() ^ this.port;
   }

   public boolean equals(Object obj) {
      if (obj instanceof HostIDImpl) {
         HostIDImpl id = (HostIDImpl)obj;
         // Uses non-short-circuit `&`, so both the address comparison and the port comparison
         // always run.
         return id.getInetAddress().equals(this.getInetAddress()) & id.port == this.port;
      } else {
         return false;
      }
   }

   /**
    * Orders by address hash code, then by port. Two different addresses with the same hash and the
    * same port compare as 0 even though `equals` is false. A non-`HostIDImpl` argument raises
    * `AssertionError`.
    */
   public int compareTo(Object obj) {
      try {
         HostIDImpl id = (HostIDImpl)obj;
         int addr = this.getInetAddress().hashCode();
         int addr2 = id.getInetAddress().hashCode();
         if (addr == addr2) {
            if (this.port == id.port) {
               return 0;
            } else {
               return this.port < id.port ? -1 : 1;
            }
         } else {
            return addr < addr2 ? -1 : 1;
         }
      } catch (ClassCastException e) {
         throw new weblogic.utils.AssertionError(obj + " is not an instanceof HostIDImpl");
      }
   }

   public boolean isLocal() {
      return false;
   }

   public String objectToString() {
      return this.host + "/" + this.port;
   }

   public String getHost() {
      return this.host;
   }

   public int getPort() {
      return this.port;
   }

   public InetAddress getInetAddress() {
      if (this.address.isUnresolved()) {
         throw new weblogic.utils.AssertionError("Invalid address: " + this.address);
      } else {
         return this.address.getAddress();
      }
   }

   public String getProtocolPrefix() {
      return "rmi";
   }

   public boolean supportsTLS() {
      return false;
   }

   public String getPublicAddress() {
      return this.host;
   }

   public InetSocketAddress getPublicInetAddress() {
      return this.address;
   }

   public int getPublicPort() {
      return this.port;
   }

   /**
    * The address is written as an object alongside the host and port, so a deserialized ID keeps
    * the resolved address it was sent with rather than resolving again.
    */
   public void writeExternal(ObjectOutput out) throws IOException {
      out.writeObject(this.host);
      out.writeInt(this.port);
      out.writeObject(this.address);
   }

   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      this.host = (String)in.readObject();
      this.port = in.readInt();
      this.address = (InetSocketAddress)in.readObject();
   }
}
