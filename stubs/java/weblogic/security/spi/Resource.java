package weblogic.security.spi;

/**
 * Stand-in for the server's resource: a type and the values of its keys; toString is its id, and the
 * parent is the resource one level up (null at the top).
 */
public interface Resource {
   String getType();
   String[] getKeys();
   Object[] getValues();
   Resource getParentResource();
}
