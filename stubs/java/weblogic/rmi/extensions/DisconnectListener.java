// Stand-in for the server RMI runtime's listener told when a peer goes away.
package weblogic.rmi.extensions;

public interface DisconnectListener {
}
