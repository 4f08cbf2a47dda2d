/*
 * Unmarshals and runs the two distributed garbage collection calls on a `DGC` target: method 0 is
 * `clean` and method 1 is `dirty`. The first `invoke` reads the arguments from the request stream
 * in a fixed order and calls the target. For `dirty`, it then writes the returned `Lease` to the
 * response. The second `invoke` takes arguments already unpacked into an array. The `Class`
 * objects used to read typed values are looked up once and kept in static fields.
 */
package weblogic.jrmp;

import java.io.DataInput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;
import java.rmi.dgc.DGC;
import java.rmi.dgc.Lease;
import java.rmi.dgc.VMID;
import java.rmi.server.ObjID;

import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;

public final class DGCImpl_WLSkel extends Skeleton {
   /**
    * Each `Class` field is null until the first call that needs it; after that `loadClass` has
    * filled it and it is reused.
    */
   private static Class leaseClass;
   private static Class objIdArrayClass;
   private static Class vmidClass;

   public OutboundResponse invoke(int method, InboundRequest req, OutboundResponse resp, Object target) throws Exception {
      switch (method) {
         case 0: {
            ObjID[] objIds;
            long l;
            VMID vmid;
            boolean b;
            try {
               MsgInput in = req.getMsgInput();
               // The read order must match the caller's write order: `ObjID[]`, `long`, `VMID`,
               // then `boolean`. A read `IOException` or `ClassNotFoundException` is rethrown as
               // `UnmarshalException`.
               objIds = (ObjID[])in.readObject(objIdArrayClass == null ? (objIdArrayClass = loadClass("[Ljava.rmi.server.ObjID;")) : objIdArrayClass);
               DataInput din = (DataInput)in;
               l = din.readLong();
               vmid = (VMID)in.readObject(vmidClass == null ? (vmidClass = loadClass("java.rmi.dgc.VMID")) : vmidClass);
               b = din.readBoolean();
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            ((DGC)target).clean(objIds, l, vmid, b);
            // Runs only after the target call returns, so an exception thrown by `clean` skips it
            // and leaves the method.
            this.associateResponseData(req, resp);
            break;
         }
         case 1: {
            ObjID[] objIds;
            long l;
            Lease lease;
            try {
               MsgInput in = req.getMsgInput();
               objIds = (ObjID[])in.readObject(objIdArrayClass == null ? (objIdArrayClass = loadClass("[Ljava.rmi.server.ObjID;")) : objIdArrayClass);
               DataInput din = (DataInput)in;
               l = din.readLong();
               lease = (Lease)in.readObject(leaseClass == null ? (leaseClass = loadClass("java.rmi.dgc.Lease")) : leaseClass);
            } catch (IOException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
               throw new UnmarshalException("error unmarshalling arguments", e);
            }

            // Unlike the argument reads, a failure while writing this result becomes
            // `MarshalException`.
            Lease $result = ((DGC)target).dirty(objIds, l, lease);
            this.associateResponseData(req, resp);

            try {
               resp.getMsgOutput().writeObject(($result), leaseClass == null ? (leaseClass = loadClass("java.rmi.dgc.Lease")) : leaseClass);
               break;
            } catch (IOException e) {
               throw new MarshalException("error marshalling return", e);
            }
         }
         default:
            // Only identifiers 0 and 1 are valid; any other value, including negatives, fails here
            // before anything is read.
            throw new UnmarshalException("Method identifier [" + method + "] out of range");
      }

      return resp;
   }

   /**
    * Turns `ClassNotFoundException` into `NoClassDefFoundError`. Because that is an `Error`, it
    * passes straight through the `IOException` and `ClassNotFoundException` catch blocks around
    * the read calls.
    */
   static Class loadClass(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Expects `args` in the same positions as the stream layout. Index 1 must be a `Long` and index
    * 3 a `Boolean`, or the casts throw `ClassCastException`. `clean` gives null; `dirty` gives the
    * lease from the target.
    */
   public Object invoke(int method, Object[] args, Object target) throws Exception {
      switch (method) {
         case 0:
            ((DGC)target).clean((ObjID[])args[0], ((Long)args[1]).longValue(), (VMID)args[2], ((Boolean)args[3]).booleanValue());
            return null;
         case 1:
            Lease $result = ((DGC)target).dirty((ObjID[])args[0], ((Long)args[1]).longValue(), (Lease)args[2]);
            return $result;
         default:
            throw new UnmarshalException("Method identifier [" + method + "] out of range");
      }
   }
}
