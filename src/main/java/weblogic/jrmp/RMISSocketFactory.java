/*
 * RMI client socket factory that opens SSL sockets through the platform's default
 * SSLSocketFactory. The no-arg constructor reads a system property when it builds the factory.
 * SECURE_FACTORY is a shared instance made by the private constructor, which does nothing.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

class RMISSocketFactory implements RMIClientSocketFactory, Serializable {
   private static final long serialVersionUID = -8391832018945964749L;
   /**
    * Built with the private constructor, so building this instance never reads the system
    * property.
    */
   static final RMIClientSocketFactory SECURE_FACTORY = new RMISSocketFactory(true);

   private RMISSocketFactory(boolean secure) {
   }

   RMISSocketFactory() {
      boolean verifyHostname = true;

      try {
         String property = System.getProperty("weblogic.security.SSL.ignoreHostnameVerification");
         if (property != null && property.equalsIgnoreCase("true")) {
            verifyHostname = false;
         }
      } catch (SecurityException e) {
      }

      try {
         // Hostname verification is skipped only when explicitly turned off via the system property
         if (!verifyHostname) {
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
               public boolean verify(String hostname, SSLSession session) {
                  return true;
               }
            });
         }
      } catch (Exception e) {
      }

   }

   /**
    * The host name is resolved with InetAddress.getByName before connecting, so an unknown host
    * fails with UnknownHostException, a subclass of IOException.
    */
   public Socket createSocket(String host, int port) throws IOException {
      return SSLSocketFactory.getDefault().createSocket(InetAddress.getByName(host), port);
   }
}
