package weblogic.security.service;

/** Stand-in for the server's context element: a named value of a request's context. */
public class ContextElement {
   private final String name;
   private final Object value;

   public ContextElement(String name, Object value) {
      this.name = name;
      this.value = value;
   }

   public String getName() { return name; }

   public Object getValue() { return value; }
}
