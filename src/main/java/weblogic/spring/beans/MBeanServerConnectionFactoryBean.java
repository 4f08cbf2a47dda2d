/*
 * Produces a JMX MBeanServerConnection to the server at the administration URL, for the JMX path
 * set as jndiName. The URL is read once at construction under the kernel identity. getObject opens
 * the connection on its first call and caches it, so later calls return the same connection. When
 * the current caller is anonymous, the connect runs as the kernel identity; otherwise it runs
 * under the caller's own identity.
 */
package weblogic.spring.beans;

import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.springframework.beans.factory.FactoryBean;

import weblogic.management.provider.ManagementService;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

public class MBeanServerConnectionFactoryBean implements FactoryBean {

  /**
   * Kernel identity, obtained in a privileged action; used both to read the server runtime and to
   * run the connect for anonymous callers.
   */
  private static final AuthenticatedSubject kernelID = (AuthenticatedSubject) AccessController
      .doPrivileged(PrivilegedActions.getKernelIdentityAction());

  private final String administrationURL;

  private String jndiName;

  private MBeanServerConnection connection = null;

  public MBeanServerConnectionFactoryBean() {
    this.administrationURL = initializeAdministrationURL();
  }

  public String getJndiName() {
    return jndiName;
  }

  public void setJndiName(String jndiName) {
    this.jndiName = jndiName;
  }

  public synchronized Object getObject() throws Exception {
    // Checked on every call, even when a connection is already cached; a jndiName set after the
    // first success does not change the cached connection.
    if (jndiName == null) throw new IllegalArgumentException("JndiName cannot be null.");

    if (connection == null) {
      AuthenticatedSubject currentSubject = SecurityServiceManager.getCurrentSubject(kernelID);
      if (SubjectUtils.isUserAnonymous(currentSubject)) {
        try {
          connection = (MBeanServerConnection) SecurityServiceManager.runAs(kernelID, kernelID,
              new PrivilegedAction() {
                public Object run() {
                  try {
                    Map map = new HashMap();
                    // The standard JMX property naming the package where JMXConnectorFactory looks
                    // for the protocol provider. With administration URL A and jndiName N, the
                    // service URL is service:jmx:A/jndi/N.
                    map.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
                    return JMXConnectorFactory.connect(
                        new JMXServiceURL("service:jmx:" + administrationURL + "/jndi/" + jndiName), map)
                        .getMBeanServerConnection();
                  } catch (IOException e) {
                    throw new RuntimeException(e);
                  }
                }
              });
        } catch (RuntimeException e) {
          // Unwraps the exception wrapped inside run, so callers see the original connect failure.
          throw (Exception) e.getCause();
        }
      } else {
        Map map = new HashMap();
        map.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
        connection = JMXConnectorFactory
            .connect(new JMXServiceURL("service:jmx:" + this.administrationURL + "/jndi/" + jndiName), map)
            .getMBeanServerConnection();
      }
    }

    return connection;
  }

  public synchronized Class getObjectType() {
    return MBeanServerConnection.class;
  }

  public boolean isSingleton() {
    return true;
  }

  private String initializeAdministrationURL() {
    return ManagementService.getRuntimeAccess(kernelID).getServerRuntime().getAdministrationURL();
  }

}
