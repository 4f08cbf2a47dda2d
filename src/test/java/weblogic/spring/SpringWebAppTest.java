package weblogic.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticApplicationContext;

import examples.spring.SpringWebApp;
import weblogic.spring.beans.MBeanServerConnectionFactoryBean;
import weblogic.spring.beans.SpringServerApplicationContext;

/**
 * The example web application in the embedded container on loopback, with the server's JNDI tree.
 */
class SpringWebAppTest {

  private static final SpringWebApp host = new SpringWebApp();

  @BeforeAll
  static void start() throws Exception {
    host.start("examples/spring/webapp");
  }

  @AfterAll
  static void stop() throws Exception {
    host.stop();
  }

  @Test
  void webContextBeanGetsTheJndiBoundObjectAndTheWorkManager() throws Exception {
    String page = host.get("/example/hello.do?name=test");
    assertTrue(page.startsWith("HTTP 200"), page);
    assertTrue(page.contains("greeting: Hello, test, from the JNDI tree (in a transaction: true)"), page);
    assertTrue(page.contains("work ran on: system"), page);
  }

  @Test
  void connectionFactoryBeanReachesTheJmxConnector() throws Exception {
    MBeanServerConnectionFactoryBean factory = new MBeanServerConnectionFactoryBean();
    factory.setJndiName("jmxrmi");
    MBeanServerConnection connection = (MBeanServerConnection) factory.getObject();
    assertEquals("2.5.6", connection.getAttribute(new ObjectName("runtime:Type=SpringRuntime,Name=\"example\",Parent=\"example\""),
        "SpringVersion"));
  }

  @Test
  void serverContextWithAParentResolvesTheParentsBeansAndTheJndiTree() {
    StaticApplicationContext parent = new StaticApplicationContext();
    parent.registerSingleton("fromParent", Object.class);
    parent.refresh();
    SpringServerApplicationContext context = new SpringServerApplicationContext(new String[0], parent);
    assertNotNull(context.getBean("fromParent"));
    assertNotNull(context.getBean("greeter"));
    context.close();
  }

  @Test
  void monitoringCountsRendersResolutionsAndExecutionsOfARequest() throws Exception {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    assertTrue(server.isRegistered(new ObjectName("runtime:Type=SpringBeanDefinitionRuntime,Name=\"Root WebApplicationContext;greeterClient\",Parent=\"example\"")));
    ObjectName view = new ObjectName("runtime:Type=SpringViewRuntime,Name=\"Root WebApplicationContext;helloView\",Parent=\"example\"");
    ObjectName resolver = new ObjectName("runtime:Type=SpringViewResolverRuntime,Name=\"Root WebApplicationContext;viewResolver\",Parent=\"example\"");
    ObjectName template = new ObjectName("runtime:Type=SpringTransactionTemplateRuntime,Name=\"Root WebApplicationContext;transactionTemplate\",Parent=\"example\"");
    long renders = (Long) server.getAttribute(view, "RenderCount");
    long resolutions = (Long) server.getAttribute(resolver, "ViewResolvedCount");
    long executions = (Long) server.getAttribute(template, "ExecuteCount");

    host.get("/example/hello.do?name=count");

    assertEquals(renders + 1, server.getAttribute(view, "RenderCount"));
    assertEquals(resolutions + 1, server.getAttribute(resolver, "ViewResolvedCount"));
    assertEquals(executions + 1, server.getAttribute(template, "ExecuteCount"));
  }
}
