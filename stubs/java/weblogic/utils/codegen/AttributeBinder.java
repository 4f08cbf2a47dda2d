package weblogic.utils.codegen;

/** Stand-in for the server's config loader interface: binds one named attribute value onto a bean. */
public interface AttributeBinder {
   AttributeBinder bindAttribute(String name, Object value) throws IllegalArgumentException;
}
