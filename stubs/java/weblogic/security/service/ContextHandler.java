package weblogic.security.service;

/** Stand-in for the server's context handler: the named values of a request's context. */
public interface ContextHandler {
   String[] getNames();

   Object getValue(String name);

   /** The elements of the names, null for a name without a value. */
   default ContextElement[] getValues(String[] names) {
      ContextElement[] elements = new ContextElement[names.length];
      for (int i = 0; i < names.length; i++) {
         Object value = getValue(names[i]);
         elements[i] = value == null ? null : new ContextElement(names[i], value);
      }
      return elements;
   }
}
