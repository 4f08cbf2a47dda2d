package weblogic.descriptor.internal;

/** Stand-in: maps a bean's XML element names to its property indices. */
public interface SchemaHelper {
   int getPropertyIndex(String elementName);
   SchemaHelper getSchemaHelper(int propIndex);
   String getElementName(int propIndex);
   boolean isBean(int propIndex);
   String getRootElementName();
}
