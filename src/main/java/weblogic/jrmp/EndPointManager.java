/*
 * Keeps one process-wide registry that maps JRMP sockets and host IDs to endpoint objects, and
 * serves it to the RMI runtime as an endpoint finder. The single instance is created lazily, and
 * that first creation registers it with the runtime and adds a disconnect monitor. Endpoints built
 * from a socket are indexed by both socket and host ID. Endpoints built from a host ID are indexed
 * by host ID only. Both static tables are guarded by the instance's monitor.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;

import weblogic.rmi.extensions.DisconnectMonitorListImpl;
import weblogic.rmi.spi.EndPoint;
import weblogic.rmi.spi.EndPointFinder;
import weblogic.rmi.spi.HostID;
import weblogic.rmi.spi.RMIRuntime;
import weblogic.utils.Debug;

public class EndPointManager implements EndPointFinder {
   private static boolean DEBUG = Debug.getCategory("weblogic.JRMPEndPointManager").isEnabled();

   private static void p(String s) {
      System.out.println("<EndPointManager>: " + s);
   }

   /**
    * Several sockets can map to one endpoint through addMuxableSocket.
    */
   private static HashMap socketTable = new HashMap();
   /**
    * Holds one endpoint per host ID; a later put for an equal host ID replaces the earlier entry.
    */
   private static HashMap endPointTable = new HashMap();
   private static Object lock = new Object();
   private static EndPointManager endPointManager;

   private EndPointManager() {
   }

   /**
    * Runtime and disconnect-monitor registration run only in the branch that creates the instance
    * under the lock, so they happen once.
    */
   public static EndPointManager getEndPointManager() {
      if (endPointManager == null) {
         synchronized(lock) {
            if (endPointManager == null) {
               endPointManager = new EndPointManager();
               RMIRuntime rmiRuntime = RMIRuntime.getRMIRuntime();
               rmiRuntime.addEndPointFinder(endPointManager);
               DisconnectMonitorListImpl monitor = DisconnectMonitorListImpl.getDisconnectMonitorList();
               monitor.addDisconnectMonitor(new DisconnectMonitorImpl());
            }
         }
      }

      return endPointManager;
   }

   /**
    * Indexing the new endpoint under its host ID as well makes a later findOrCreateEndPoint for
    * that host ID return this same endpoint.
    */
   synchronized EndPointImpl findOrCreateEndPointImpl(MuxableSocketJRMP muxableSocket) {
      EndPointImpl endPoint = (EndPointImpl)socketTable.get(muxableSocket.getSocket());
      if (endPoint != null) {
         return endPoint;
      } else {
         if (DEBUG) {
            p("findOrCreateEndPointimpl creates endPoint for " + muxableSocket.getSocket());
         }

         endPoint = new EndPointImpl(muxableSocket);
         if (DEBUG) {
            Socket s = muxableSocket.getSocket();
            InetAddress inetAddr = s.getInetAddress();
            InetAddress localInetAddr = s.getLocalAddress();
            int localPort = s.getLocalPort();
            int port = s.getPort();
            String socketString = s.toString();
            String hostIDString = endPoint.getHostID().toString();
            p("inetAddr = " + inetAddr);
            p("port = " + port);
            p("localInetAddr = " + localInetAddr);
            p("localPort = " + localPort);
            p("socketString = " + socketString);
            p("hostIDString = " + hostIDString);
         }

         socketTable.put(muxableSocket.getSocket(), endPoint);
         endPointTable.put(endPoint.getHostID(), endPoint);
         return endPoint;
      }
   }

   /**
    * Only the socket table changes, since the endpoint's host ID entry already exists.
    */
   synchronized void addMuxableSocket(MuxableSocketJRMP muxableSocket, EndPointImpl endPoint) {
      socketTable.put(muxableSocket.getSocket(), endPoint);
   }

   synchronized void cleanup(MuxableSocketJRMP muxableSocket) {
      EndPointImpl endPoint = (EndPointImpl)socketTable.remove(muxableSocket.getSocket());
      if (endPoint != null) {
         // The two-argument remove drops the host ID entry only if it still maps to this endpoint,
         // so a newer endpoint for the same host ID is kept.
         endPointTable.remove(endPoint.getHostID(), endPoint);
      }
   }

   /**
    * Only host IDs of this package's HostIDImpl type are claimed for this finder.
    */
   public boolean claimHostID(HostID hostid) {
      if (hostid instanceof HostIDImpl) {
         return true;
      } else {
         return false;
      }
   }

   public boolean claimServerURL(String serverURL) {
      return false;
   }

   public synchronized EndPoint findOrCreateEndPoint(HostID hostid) {
      if (DEBUG) {
         p("findOrCreateEndPointimpl creates endPoint for " + hostid);
      }

      EndPointImpl endPoint = (EndPointImpl)endPointTable.get(hostid);
      if (endPoint != null) {
         return endPoint;
      } else {
         // A HostID of any other type makes this cast throw ClassCastException.
         HostIDImpl hostIDImpl = (HostIDImpl)hostid;
         endPoint = new EndPointImpl(hostIDImpl);
         endPointTable.put(endPoint.getHostID(), endPoint);
         return endPoint;
      }
   }

   /**
    * Looks up without creating; returns null for an unknown host ID.
    */
   public synchronized EndPoint findEndPoint(HostID hostid) {
      return (EndPoint)endPointTable.get(hostid);
   }

   /**
    * Always returns null, for any prefix.
    */
   public EndPoint findOrCreateEndPoint(String protocolPrefix) throws IOException {
      return null;
   }
}
