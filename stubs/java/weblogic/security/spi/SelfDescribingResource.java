package weblogic.security.spi;

/** Stand-in: a resource that tells the kind of each key: 1 a string, 3 a string array. */
public interface SelfDescribingResource extends Resource {
   int getFieldType(String key);
}
