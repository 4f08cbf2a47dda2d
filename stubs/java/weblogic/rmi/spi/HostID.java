// Stand-in for the server RMI runtime's host identity of a peer.
package weblogic.rmi.spi;

public interface HostID {
}
