// Stand-in for the server RMI runtime's peer channel: where a peer is reached.
package weblogic.rmi.spi;

public interface Channel {
}
