/*
 * Holds an arbitrary object so that RegistryImpl.lookup can return a binding that is not Remote;
 * the no-arg constructor leaves the object null.
 */
package weblogic.jrmp;

import java.io.Serializable;
import java.rmi.Remote;

public class RemoteWrapper implements Remote, Serializable {
   Object o;

   public RemoteWrapper() {
   }

   public RemoteWrapper(Object o) {
      this.o = o;
   }

   Object getObject() {
      return this.o;
   }
}
