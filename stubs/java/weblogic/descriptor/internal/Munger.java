package weblogic.descriptor.internal;

/** Stand-in for the server's descriptor reader, of which the beans use the schema helper type. */
public class Munger {
   /** Maps a bean's XML element names to its property indices. */
   public interface SchemaHelper {
      int getPropertyIndex(String elementName);
      boolean isArray(int propIndex);
      boolean isBean(int propIndex);
      SchemaHelper getSchemaHelper(int propIndex);
   }
}
