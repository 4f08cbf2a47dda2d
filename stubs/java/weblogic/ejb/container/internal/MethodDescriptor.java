// Stand-in for the server's EJB container descriptor of one method of an EJB object.
package weblogic.ejb.container.internal;

public class MethodDescriptor {
   private final String name;

   public MethodDescriptor(String name) { this.name = name; }

   public String toString() { return name; }
}
