/*
 * Adapts a JDK RemoteStub into WebLogic's BasicRemoteRef by parsing the string form of the stub's
 * reference. The endpoint address becomes hostID, and the number after the last comma of the objID
 * becomes both objIDobjNum and oid. The externalized form writes the parent's state, then
 * objIDobjNum, then the stub, and readExternal reads them back in that same order. Equal wrappers
 * share oid, which keeps hashCode, built on oid alone, consistent with equals.
 */
package weblogic.jrmp;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.rmi.server.RemoteStub;

import weblogic.protocol.ServerURL;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.internal.BasicRemoteRef;

class RemoteReferenceWrapper extends BasicRemoteRef implements RemoteReference, Externalizable {
   protected long objIDobjNum;
   protected RemoteStub remoteStub;
   /**
    * Always false, so p is never called unless this flag is changed.
    */
   private static boolean DEBUG = false;

   private void p(String s) {
      System.out.println("<RemoteReferenceWrapper>: " + s);
   }

   /**
    * Public no-arg constructor required by Externalizable; readExternal then fills the fields.
    */
   public RemoteReferenceWrapper() {
   }

   public RemoteReferenceWrapper(RemoteStub remoteStub) throws MalformedURLException {
      this.remoteStub = remoteStub;
      String refName = remoteStub.getRef().remoteToString();
      if (DEBUG) {
         this.p("refName: " + refName);
      }

      // Extract the endpoint address and object number from the JDK reference string
      int addressStart = refName.lastIndexOf("[endpoint:[") + 11;
      // 93 is ']', the bracket that closes the endpoint; the search starts just after the
      // 11-character "[endpoint:[" marker.
      int addressEnd = refName.indexOf(93, addressStart);
      String address = refName.substring(addressStart, addressEnd).split(",")[0]; // drop the socket factories
      if (DEBUG) {
         this.p("address: " + address);
      }

      int objIDStart = refName.lastIndexOf("objID:[") + "objID:[".length();
      // Drops the last three characters of the string: for a string ending "objID:[x, 5]]]", objID
      // is "x, 5".
      String objID = refName.substring(objIDStart, refName.length() - 3);
      if (DEBUG) {
         this.p("stub address: " + address + ", objID = " + objID);
      }

      // 44 is ','. When there is no comma, oidIndex is -1 and the whole objID text is parsed.
      int oidIndex = objID.lastIndexOf(44);
      if (DEBUG) {
         String objIDSubstring = objID.substring(oidIndex + 1);
         this.p("oidIndex: " + oidIndex + ", objIDsubstring = " + objIDSubstring);
      }

      // Fails with NumberFormatException if the text after the comma is not a number.
      this.objIDobjNum = Long.parseLong(objID.substring(oidIndex + 1).trim());
      // The narrowing cast keeps only the low 32 bits of the long object number.
      this.oid = (int)this.objIDobjNum;
      ServerURL url = new ServerURL("rmi://" + address);
      this.hostID = new HostIDImpl(url.getHost(), url.getPort());
   }

   RemoteStub getRemoteStub() {
      return this.remoteStub;
   }

   long getObjIDobjNum() {
      return this.objIDobjNum;
   }

   public boolean equals(Object o) {
      if (!(o instanceof RemoteReferenceWrapper)) {
         return false;
      } else {
         RemoteReferenceWrapper wrapper = (RemoteReferenceWrapper)o;
         if (wrapper.oid != this.oid) {
            return false;
         } else if (wrapper.objIDobjNum != this.objIDobjNum) {
            return false;
         } else {
            return this.hostID.equals(wrapper.hostID);
         }
      }
   }

   public int hashCode() {
      return this.oid;
   }

   public void writeExternal(ObjectOutput output) throws IOException {
      super.writeExternal(output);
      output.writeLong(this.objIDobjNum);
      output.writeObject(this.remoteStub);
   }

   public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      super.readExternal(input);
      this.objIDobjNum = input.readLong();
      this.remoteStub = (RemoteStub)input.readObject();
   }
}
