package weblogic.security.principal;

import java.io.Serializable;

/** Stand-in for the server's principal base: a name, equal to a principal of the same class and name. */
public abstract class WLSAbstractPrincipal implements WLSPrincipal, Serializable {
   private final String name;

   protected WLSAbstractPrincipal(String name) { this.name = name; }

   public String getName() { return name; }

   public boolean equals(Object o) {
      return o != null && o.getClass() == getClass() && java.util.Objects.equals(name, ((WLSAbstractPrincipal)o).name);
   }

   public int hashCode() { return name == null ? 0 : name.hashCode(); }

   public String toString() { return name; }
}
