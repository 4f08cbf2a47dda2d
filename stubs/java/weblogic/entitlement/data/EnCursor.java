package weblogic.entitlement.data;

import java.util.List;
import java.util.Properties;

/** Stand-in for the entitlement store's cursor: walks the entries' properties listed when it was opened. */
public class EnCursor {
   private final List entries;
   private int current;

   public EnCursor(List properties) { entries = properties; }

   public boolean haveCurrent() { return current < entries.size(); }

   public void advance() { current++; }

   public void close() { current = entries.size(); }

   public Properties getCurrentProperties() {
      if (!haveCurrent()) throw new EnStorageException("no current entry");
      return (Properties)entries.get(current);
   }
}
