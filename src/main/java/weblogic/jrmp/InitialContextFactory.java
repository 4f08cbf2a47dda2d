/*
 * Builds a JNDI context for JRMP from the environment's PROVIDER_URL. The URL is parsed into
 * scheme, host and port, and these are passed, with a copy of the environment, to this package's
 * Context.
 */
package weblogic.jrmp;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import javax.naming.InvalidNameException;
import javax.naming.NamingException;

/**
 * Returns a Context for the default implementation of JRMP.
 */

public class InitialContextFactory implements javax.naming.spi.InitialContextFactory {

  private static boolean DEBUG = false;

  private static void p(String s) {
    System.out.println("<InitialContextFactory>: " + s);
  }


  public javax.naming.Context getInitialContext(Hashtable env)
    throws NamingException
  {
    // A shallow copy, so the table handed on is not the caller's own.
    if (env != null)
      env = (Hashtable)env.clone();

    return getContext(getProviderURL(env),env);
  }

  private static String getProviderURL(Hashtable env) {

    String url = null;

    if (env != null) {
      url = (String) env.get(javax.naming.Context.PROVIDER_URL);
    }

    return url;
  }

  protected javax.naming.Context getContext(String url, Hashtable e)
    throws NamingException
  {
    if (url == null)
      throw new NamingException("PROVIDER_URL not set");

    try {
      URI uri = new URI(url);

      String host = uri.getHost();
      String scheme = uri.getScheme();
      int port = uri.getPort();

      // For IPv6 we may have [XXX]:port
      if (host.startsWith("[")) {
        int end = host.indexOf(']');
        if (end < 0)
          throw new URISyntaxException(url, "Bad host name: [ without ]");
        host = host.substring(1, end);
      }

      if (port < 0)
        port = 7001;

      if (DEBUG)
        p("creating context for :" + host + ":" + port);

      return new Context(scheme, host, port, e);

    } catch (URISyntaxException ue) {
      // Parse errors surface as InvalidNameException, with the original exception as root cause.
      InvalidNameException ine = new InvalidNameException(ue.getMessage());
      ine.setRootCause(ue);
      throw ine;
    }
  }
}
