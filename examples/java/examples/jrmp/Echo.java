package examples.jrmp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** A remote interface for the examples: echoes a text with the name of the object that answers. */
public interface Echo extends Remote {
  String echo(String text) throws RemoteException;
}
