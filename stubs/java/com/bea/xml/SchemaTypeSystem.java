// Stand-in for the repackaged XML-binding library's schema type system interface (com.bea.xml), which is
// not served: the type that talletix's generated TypeSystemHolder hands out. Nothing in the project
// calls a member of it.
package com.bea.xml;

public interface SchemaTypeSystem {
}
