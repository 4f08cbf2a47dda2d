/*
 * Flattens a JNDI tree into a fresh name-to-object map on each export call. Traversal starts at
 * the initializer's context and descends recursively into every bound subcontext, keeping only
 * non-context objects. An absent context yields an empty map.
 */
package weblogic.spring.jndi;

import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class JndiTreeExportorImpl implements JndiTreeExportor {

  private final NamingContextInitializer namingContextInitializer;
  public JndiTreeExportorImpl(NamingContextInitializer namingContextInitializer) {
    if (namingContextInitializer == null)
      throw new IllegalArgumentException("NamingContextInitializer cannot be null.");
    this.namingContextInitializer = namingContextInitializer;
  }

  public Map<String, Object> export() {
    Map<String, Object> map = new HashMap<String, Object>();

    Context ctx = namingContextInitializer.initNamingContext();
    if (ctx != null) travelJndiTree(ctx, ctx, map);

    return map;
  }

  @SuppressWarnings("unchecked")
  private void travelJndiTree(Context rootCtx, Context currentCtx, Map map) {
    try {
      // A listing failure drops the rest of this context, and a lookup failure drops only that
      // entry.
      NamingEnumeration namingEnum = currentCtx.list(rootCtx.getNameInNamespace());
      while (namingEnum.hasMore()) {
        String name = ((NameClassPair) namingEnum.next()).getName();
        String ctxName = currentCtx.getNameInNamespace();
        final String fullname;
        // Keys join the context's namespace name and the binding name with a dot: binding ds in
        // context jdbc becomes jdbc.ds; under an empty or null name the key is just ds.
        if (ctxName == null || ctxName.length() == 0)
          fullname = name;
        else
          fullname = (ctxName + "." + name);
        try {
          Object obj = currentCtx.lookup(name);
          // Subcontexts are not stored themselves; their entries are keyed by their own namespace
          // names, and a repeated key keeps the last object put.
          if (obj instanceof Context)
            travelJndiTree(rootCtx, (Context) obj, map);
          else
            map.put(fullname, obj);
        } catch (Throwable t) {
          // ignore objects that cannot be looked up.
        }
      }
    } catch (NamingException e) {
      // ignore the listing fault for this context.
    }
  }
}
