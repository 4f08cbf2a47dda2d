package weblogic.security.acl;

import java.io.Serializable;
import java.security.Principal;

/** Stand-in for the compatibility realm's user: a principal with a name. */
public class User implements Principal, Serializable {
   private final String name;

   public User(String name) { this.name = name; }

   public String getName() { return name; }

   public boolean equals(Object o) { return o instanceof User && name.equals(((User)o).name); }

   public int hashCode() { return name.hashCode(); }

   public String toString() { return name; }
}
