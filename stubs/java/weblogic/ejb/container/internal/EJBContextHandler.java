// Stand-in for the server's EJB container context of a call (the method and its arguments), which
// nothing here reads.
package weblogic.ejb.container.internal;

public class EJBContextHandler {
   public EJBContextHandler(MethodDescriptor method, Object[] args) {
   }
}
