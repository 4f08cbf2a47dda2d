package weblogic.descriptor.internal;

/** Stand-in: the end of a SchemaHelper2 chain, knowing no element. */
public class AbstractSchemaHelper2 implements SchemaHelper {
   public int getPropertyIndex(String elementName) { return -1; }
   public SchemaHelper getSchemaHelper(int propIndex) { return null; }
   public String getElementName(int propIndex) { return null; }
   public boolean isArray(int propIndex) { return false; }
   public boolean isBean(int propIndex) { return false; }
   public String getRootElementName() { return null; }
}
