package weblogic.security.service;

/** Stand-in for the server's context handler: the named values of a request's context. */
public interface ContextHandler {
   String[] getNames();

   Object getValue(String name);
}
