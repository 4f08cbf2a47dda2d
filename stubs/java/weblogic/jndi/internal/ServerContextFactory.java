// Stand-in for the server's JNDI tree: one flat in-memory name space for the whole server, reached with
// java.naming.factory.initial=weblogic.jndi.internal.ServerContextFactory (bind, rebind, unbind, lookup, list).
package weblogic.jndi.internal;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class ServerContextFactory implements InitialContextFactory {
  private static final Map<String, Object> TREE = new ConcurrentHashMap<String, Object>();

  public Context getInitialContext(Hashtable<?, ?> environment) {
    return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, m, args) -> {
      String op = m.getName();
      String name = args != null && args.length > 0 ? String.valueOf(args[0]) : "";
      switch (op) {
        case "lookup":
          if (name.isEmpty()) {
            return proxy;
          }
          Object v = TREE.get(name);
          if (v == null) {
            throw new NameNotFoundException(name);
          }
          return v;
        case "bind":
          if (TREE.putIfAbsent(name, args[1]) != null) {
            throw new NameAlreadyBoundException(name);
          }
          return null;
        case "rebind":
          TREE.put(name, args[1]);
          return null;
        case "unbind":
          if (TREE.remove(name) == null) {
            throw new NameNotFoundException(name);
          }
          return null;
        case "list":
          List<NameClassPair> pairs = new ArrayList<NameClassPair>();
          for (Map.Entry<String, Object> e : TREE.entrySet()) {
            pairs.add(new NameClassPair(e.getKey(), e.getValue().getClass().getName()));
          }
          return enumeration(pairs.iterator());
        case "close":
          return null;
        case "hashCode":
          return System.identityHashCode(proxy);
        case "equals":
          return proxy == args[0];
        case "toString":
          return "server JNDI";
        default:
          throw new OperationNotSupportedException(op);
      }
    });
  }

  private static NamingEnumeration<NameClassPair> enumeration(final Iterator<NameClassPair> it) {
    return new NamingEnumeration<NameClassPair>() {
      public boolean hasMore() {
        return it.hasNext();
      }

      public NameClassPair next() {
        return it.next();
      }

      public boolean hasMoreElements() {
        return it.hasNext();
      }

      public NameClassPair nextElement() {
        return it.next();
      }

      public void close() {
      }
    };
  }
}
