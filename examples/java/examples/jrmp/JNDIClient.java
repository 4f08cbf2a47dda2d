package examples.jrmp;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;

/**
 * A JNDI client through the project's weblogic.jrmp.InitialContextFactory: binds a value, looks it up,
 * lists, renames and unbinds it in the registry at the URL (rmi://host:port, or rmis://host:port over SSL
 * with the trust store given). With a user and password it works in the server's authenticated registry,
 * which checks them on every call.
 *
 * <p>Usage: JNDIClient URL [TRUSTSTORE STOREPASS] [USER PASSWORD] (the trust store only with rmis)
 */
public final class JNDIClient {

  public static void main(String[] args) throws Exception {
    int next = 1;
    if (args[0].startsWith("rmis:")) {
      System.setProperty("javax.net.ssl.trustStore", args[next++]);
      System.setProperty("javax.net.ssl.trustStorePassword", args[next++]);
    }
    Hashtable<String, String> env = new Hashtable<String, String>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jrmp.InitialContextFactory");
    env.put(Context.PROVIDER_URL, args[0]);
    if (args.length >= next + 2) {
      env.put(Context.SECURITY_PRINCIPAL, args[next]);
      env.put(Context.SECURITY_CREDENTIALS, args[next + 1]);
    }
    Context ctx = new InitialContext(env);
    try {
      ctx.bind("greeting", "hello through JNDI");
    } catch (SecurityException e) {
      System.out.println("bind greeting refused: " + e.getMessage());
      return;
    }
    System.out.println("bind greeting, lookup: " + ctx.lookup("greeting"));
    ctx.rename("greeting", "salutation");
    System.out.println("rename greeting to salutation, lookup: " + ctx.lookup("salutation"));
    try {
      ctx.lookup("greeting");
    } catch (NameNotFoundException e) {
      System.out.println("lookup greeting: " + e);
    }
    for (NamingEnumeration<NameClassPair> e = ctx.list(""); e.hasMore();) {
      NameClassPair pair = e.next();
      System.out.println("list: " + pair.getName() + " (" + pair.getClassName() + ")");
    }
    ctx.unbind("salutation");
    System.out.println("unbind salutation, lookup: " + lookup(ctx, "salutation"));
    ctx.close();
  }

  private static String lookup(Context ctx, String name) {
    try {
      return String.valueOf(ctx.lookup(name));
    } catch (Exception e) {
      return e.toString();
    }
  }
}
