package weblogic.jrmp;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Authenticator extends Remote {

    void authenticate(Object securityCookie) throws RemoteException;

}
