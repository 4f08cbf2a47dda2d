package weblogic.descriptor.internal;

/** Stand-in: the end of a Munger.SchemaHelper chain, knowing no element. */
public class AbstractSchemaHelper implements Munger.SchemaHelper {
   public int getPropertyIndex(String elementName) { return -1; }
   public boolean isArray(int propIndex) { return false; }
   public boolean isBean(int propIndex) { return false; }
   public Munger.SchemaHelper getSchemaHelper(int propIndex) { return null; }
}
