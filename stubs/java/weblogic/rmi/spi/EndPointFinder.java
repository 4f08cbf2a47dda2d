// Stand-in for the server RMI runtime's end point finder a protocol plug-in registers.
package weblogic.rmi.spi;

public interface EndPointFinder {
  boolean claimHostID(HostID hostid);

  EndPoint findOrCreateEndPoint(HostID hostid);

  EndPoint findEndPoint(HostID hostid);
}
