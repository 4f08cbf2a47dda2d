package weblogic.security.service;

/** Stand-in for the server's context handler: named values that come with a security request. */
public interface ContextHandler {
   String[] getNames();
   Object getValue(String name);
}
