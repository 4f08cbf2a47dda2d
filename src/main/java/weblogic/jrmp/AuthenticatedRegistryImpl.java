package weblogic.jrmp;

import java.rmi.RemoteException;

import weblogic.rmi.extensions.server.ServerHelper;

/**
 * A <code>java.rmi.registry.Registry</code> implementation which
 * is a simple name server for remote objects.
 */
public class AuthenticatedRegistryImpl extends RegistryImpl{
    public final static int OID = 26;

    public AuthenticatedRegistryImpl() throws RemoteException{
        ServerHelper.exportObject(this);
    }
}
