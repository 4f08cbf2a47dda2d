package examples.spring;

import java.rmi.RemoteException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import weblogic.work.WorkManager;

/**
 * A bean of the web application's context: its greeter comes from the JNDI tree, its work manager and
 * MBean server connection from the server application context.
 */
public class GreeterClient {

  private Greeter greeter;

  private WorkManager workManager;

  private MBeanServerConnection mbeanServerConnection;

  public void setGreeter(Greeter greeter) {
    this.greeter = greeter;
  }

  public void setWorkManager(WorkManager workManager) {
    this.workManager = workManager;
  }

  public void setMbeanServerConnection(MBeanServerConnection mbeanServerConnection) {
    this.mbeanServerConnection = mbeanServerConnection;
  }

  public String greet(String name) throws RemoteException {
    return greeter.greet(name);
  }

  /** Schedules a piece of work and returns the thread that ran it. */
  public String runWork() throws InterruptedException {
    final String[] ranOn = new String[1];
    final CountDownLatch done = new CountDownLatch(1);
    workManager.schedule(new Runnable() {
      public void run() {
        ranOn[0] = Thread.currentThread().getName();
        done.countDown();
      }
    });
    return done.await(10, TimeUnit.SECONDS) ? ranOn[0] : null;
  }

  /** The Spring bean definition runtime MBeans seen through the JMX connection. */
  public int beanDefinitionMBeans() throws Exception {
    return mbeanServerConnection.queryNames(new ObjectName("runtime:Type=SpringBeanDefinitionRuntime,*"), null).size();
  }
}
