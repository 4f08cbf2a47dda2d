// Stand-in for the server's EJB container record of one call: the bean instance that serves it.
package weblogic.ejb.container.internal;

public class InvocationWrapper {
   private final Object bean;

   InvocationWrapper(Object bean) { this.bean = bean; }

   public Object getBean() { return bean; }
}
