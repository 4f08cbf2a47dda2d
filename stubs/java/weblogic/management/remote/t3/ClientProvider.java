package weblogic.management.remote.t3;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

/**
 * Stand-in for the server's t3 JMX client protocol: service:jmx:t3://HOST:PORT/jndi/NAME goes to
 * the JDK's RMI connector at the registry HOST:PORT under NAME, with the JNDI principal and
 * credentials as the connector's credentials.
 */
public class ClientProvider implements JMXConnectorProvider {
   public JMXConnector newJMXConnector(JMXServiceURL url, Map environment) throws IOException {
      String path = url.getURLPath();
      if (!path.startsWith("/jndi/")) throw new IOException("no JNDI name in " + url);
      JMXServiceURL rmi = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + url.getHost() + ":" + url.getPort() + "/" + path.substring(6));
      Map env = new HashMap(environment);
      env.remove(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES);
      env.put(JMXConnector.CREDENTIALS, new String[] {(String)env.remove(Context.SECURITY_PRINCIPAL), (String)env.remove(Context.SECURITY_CREDENTIALS)});
      return JMXConnectorFactory.newJMXConnector(rmi, env);
   }
}
