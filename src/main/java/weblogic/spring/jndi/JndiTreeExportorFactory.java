/*
 * Holds one shared naming-context initializer behind a lazily created singleton. Each
 * getJndiTreeExportor call returns a new exporter sharing it, so the naming context is built once.
 */
package weblogic.spring.jndi;

public class JndiTreeExportorFactory {

  private static class JndiTreeExportorFactoryHolder {
    static JndiTreeExportorFactory instance = new JndiTreeExportorFactory();
  }

  public static JndiTreeExportorFactory getInstance() {
    return JndiTreeExportorFactoryHolder.instance;
  }
  
  private final NamingContextInitializer initializer = new NamingContextInitializerImpl();

  private JndiTreeExportorFactory() {
    
  }
  
  public JndiTreeExportor getJndiTreeExportor() {
    return new JndiTreeExportorImpl(initializer);
  }
}
