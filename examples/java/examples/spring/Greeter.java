package examples.spring;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The remote object the host binds in its JNDI tree under "greeter".
 */
public interface Greeter extends Remote {

  String greet(String name) throws RemoteException;
}
