// Stand-in for the server's EJB container base of a stateless session bean's EJB object. It hands each
// call the bean instance the container gave it, runs no transaction (so never retries a call), and after
// a failed call rethrows the bean's checked exception, or a RemoteException for a system exception.
package weblogic.ejb.container.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;

public abstract class StatelessEJBObject {
   private Object bean;

   /** The container's part: the bean instance that serves this object's calls. */
   public void setBean(Object bean) { this.bean = bean; }

   protected InvocationWrapper preInvoke(MethodDescriptor md, EJBContextHandler context) throws RemoteException {
      if (bean == null) throw new NoSuchObjectException("no bean for " + md);
      return new InvocationWrapper(bean);
   }

   protected boolean postInvokeTxRetry(InvocationWrapper wrap, Throwable failure) {
      return false;
   }

   protected void postInvokeCleanup(InvocationWrapper wrap, Throwable failure) throws Exception {
      if (failure == null) return;
      if (failure instanceof Exception && !(failure instanceof RuntimeException)) throw (Exception) failure;
      throw new RemoteException("EJB system exception: " + failure, failure);
   }

   protected void remove(MethodDescriptor md) {
      bean = null;
   }

   protected EJBHome getEJBHome(MethodDescriptor md) throws RemoteException {
      throw new RemoteException("this container deploys no EJB home");
   }

   protected Handle getHandle(MethodDescriptor md) throws RemoteException {
      throw new RemoteException("this container makes no handles");
   }

   protected Object getPrimaryKey(MethodDescriptor md) throws RemoteException {
      throw new RemoteException("a session object has no primary key");
   }

   protected boolean isIdentical(MethodDescriptor md, javax.ejb.EJBObject other) {
      return other == this;
   }

   public void operationsComplete() {
   }
}
