// Stand-in for the server's EJB container view of a bean instance: the state of the method it runs.
package weblogic.ejb.container.interfaces;

public interface WLEnterpriseBean {
   int __WL_getMethodState();

   void __WL_setMethodState(int state);
}
