package weblogic.entitlement.data;

import java.util.Properties;

/**
 * Stand-in for an entry of the entitlement store: its expression and auxiliary data, the
 * collection that set it (null for none), whether deployment set its expression, and when it
 * was last set.
 */
public abstract class EEntry {
   public String expression;
   public String auxiliary;
   public String collection;
   public boolean deployed;
   public long modified;

   /** The resource id the entry belongs to, null for a global role. */
   public abstract String getResourceName();

   /** The entry as a listing gives it: ResourceId, RoleName, Expression, AuxiliaryData (when set). */
   public Properties getProperties() {
      Properties p = new Properties();
      if (getResourceName() != null) p.setProperty("ResourceId", getResourceName());
      if (expression != null) p.setProperty("Expression", expression);
      if (auxiliary != null) p.setProperty("AuxiliaryData", auxiliary);
      return p;
   }
}
