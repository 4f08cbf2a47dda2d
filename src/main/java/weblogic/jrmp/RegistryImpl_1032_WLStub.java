/*
 * Client-side stub for the Registry interface. Each method packs its arguments into an Object[]
 * and passes them to the RemoteReference from the StubInfo, together with the matching static
 * descriptor and Method. The methods array and the descriptors are static, shared by every stub,
 * and filled once under the class lock the first time a stub is built. Errors, runtime exceptions
 * and each method's declared exceptions are rethrown unchanged, and any other Throwable is wrapped
 * in a RemoteRuntimeException.
 */
package weblogic.jrmp;

import java.lang.reflect.Method;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class RegistryImpl_1032_WLStub extends Stub implements StubInfoIntf, Registry {
   /**
    * The stub methods expect indexes 0 to 4 to be bind, list, lookup, rebind and unbind, in that
    * order, as returned by getRemoteRMIMethods.
    */
   private static Method[] methods;
   private final StubInfo stubinfo;
   private final RemoteReference ror;
   private static RuntimeMethodDescriptor md0;
   private static RuntimeMethodDescriptor md1;
   private static RuntimeMethodDescriptor md2;
   private static RuntimeMethodDescriptor md3;
   private static RuntimeMethodDescriptor md4;
   private static Class registryClass;
   /**
    * Read and set only inside the synchronized ensureInitialized, so the class lock guards it.
    */
   private static boolean initialized;

   public RegistryImpl_1032_WLStub(StubInfo stubinfo) {
      super(stubinfo);
      this.stubinfo = stubinfo;
      this.ror = this.stubinfo.getRemoteRef();
      // Must run after ror is assigned. Because the descriptors are static, their timeouts and
      // object ID come from the StubInfo of the first stub built.
      ensureInitialized(this.stubinfo);
   }

   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   private static synchronized void ensureInitialized(StubInfo info) {
      if (!initialized) {
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // registryClass is loaded on first use and reused by the following lines. The final two
         // arguments are the per-method timeout from the StubInfo and the remote object's ID.
         md0 = new MethodDescriptor(methods[0], registryClass == null ? (registryClass = classForName("java.rmi.registry.Registry")) : registryClass, false, true, false, false, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         md1 = new MethodDescriptor(methods[1], registryClass == null ? (registryClass = classForName("java.rmi.registry.Registry")) : registryClass, false, true, false, false, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         md2 = new MethodDescriptor(methods[2], registryClass == null ? (registryClass = classForName("java.rmi.registry.Registry")) : registryClass, false, true, false, false, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         md3 = new MethodDescriptor(methods[3], registryClass == null ? (registryClass = classForName("java.rmi.registry.Registry")) : registryClass, false, true, false, false, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         md4 = new MethodDescriptor(methods[4], registryClass == null ? (registryClass = classForName("java.rmi.registry.Registry")) : registryClass, false, true, false, false, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         // Set only after all five descriptors exist.
         initialized = true;
      }
   }

   /**
    * Turns the checked ClassNotFoundException into an Error so that the lookup can be written as
    * an expression.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public final void bind(String name, Remote remote) throws RemoteException, AlreadyBoundException, AccessException {
      try {
         Object[] args = new Object[]{name, remote};
         // The first argument to invoke is null and the result is ignored, since bind returns
         // nothing.
         this.ror.invoke(null, md0, args, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AccessException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AlreadyBoundException e) {
         throw e;
      } catch (Throwable e) {
         // Reached only by checked throwables that bind does not declare, for example an
         // unexpected checked exception from invoke.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final String[] list() throws RemoteException, AccessException {
      try {
         // list takes no parameters, so an empty argument array is sent.
         Object[] args = new Object[0];
         // The returned Object is cast straight to String[]; any other type raises
         // ClassCastException, which the RuntimeException clause rethrows unchanged.
         String[] result = (String[])this.ror.invoke(null, md1, args, methods[1]);
         return result;
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AccessException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Remote lookup(String name) throws RemoteException, NotBoundException, AccessException {
      try {
         Object[] args = new Object[]{name};
         Remote result = (Remote)this.ror.invoke(null, md2, args, methods[2]);
         return result;
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AccessException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (NotBoundException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void rebind(String name, Remote remote) throws RemoteException, AccessException {
      try {
         Object[] args = new Object[]{name, remote};
         this.ror.invoke(null, md3, args, methods[3]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AccessException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void unbind(String name) throws RemoteException, NotBoundException, AccessException {
      try {
         Object[] args = new Object[]{name};
         this.ror.invoke(null, md4, args, methods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AccessException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (NotBoundException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
