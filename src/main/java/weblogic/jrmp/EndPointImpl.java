/*
 * Stands for one JRMP peer. An inbound endpoint is built from an accepted socket. An outbound one
 * is built from a `HostIDImpl`, and its socket is opened on the first outbound request. For
 * inbound traffic, `dispatch(Chunk, ...)` schedules an `EndPointDispatcher` on the system work
 * manager. That dispatcher wraps the chunk and the socket input as a stream and calls
 * `dispatch(ChunkedDataInputStream)`, which reads the JRMP header and hands the connection to a
 * stream or multiplex protocol handler. Any failure on that path closes the socket.
 */
package weblogic.jrmp;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.OutputStream;
import java.net.InetAddress;
import java.rmi.Remote;

import weblogic.protocol.ChannelImpl;
import weblogic.protocol.Protocol;
import weblogic.protocol.ServerChannel;
import weblogic.rmi.extensions.DisconnectListener;
import weblogic.rmi.extensions.NotImplementedException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.spi.Channel;
import weblogic.rmi.spi.EndPoint;
import weblogic.rmi.spi.HostID;
import weblogic.rmi.spi.OutboundRequest;
import weblogic.utils.Debug;
import weblogic.utils.collections.ArraySet;
import weblogic.utils.io.Chunk;
import weblogic.utils.io.ChunkedDataInputStream;
import weblogic.work.WorkAdapter;
import weblogic.work.WorkManagerFactory;

class EndPointImpl implements Dispatcher, EndPoint {
   /**
    * Both debug switches are read once, when the class loads; `DONTUSEMUXER` selects which input
    * stream `EndPointDispatcher` builds.
    */
   private static boolean DEBUG = Debug.getCategory("weblogic.jrmp.transport").isEnabled();
   private static boolean DONTUSEMUXER = Debug.getCategory("weblogic.JRMPdontUseMuxer").isEnabled();
   private final long creationTime;
   /**
    * For an endpoint built from a `HostIDImpl`, this stays null until `getOutboundRequest` opens a
    * socket.
    */
   private MuxableSocketJRMP muxableSocket;
   private String remoteHost;
   private int remotePort;
   private Channel channel;
   private HostIDImpl hostID;

   private static void p(String s) {
      System.out.println("<EndPointImpl>: " + s);
   }

   public EndPointImpl(MuxableSocketJRMP muxableSocket) {
      this.muxableSocket = muxableSocket;
      InetAddress inetAddress = muxableSocket.getSocket().getInetAddress();
      this.remoteHost = inetAddress != null ? inetAddress.getHostAddress() : "0.0.0.0";
      this.remotePort = muxableSocket.getSocket().getLocalPort();
      this.creationTime = System.currentTimeMillis();
   }

   public EndPointImpl(HostIDImpl host) {
      this.hostID = host;
      this.remoteHost = host.getHost();
      this.remotePort = host.getPort();
      this.creationTime = System.currentTimeMillis();
   }

   MuxableSocketJRMP getMuxableSocketJRMP() {
      return this.muxableSocket;
   }

   public void dispatch(Chunk chunk, MuxableSocketJRMP muxableSocketJRMP) {
      // Returns at once; the dispatcher's constructor schedules the work, so header parsing runs
      // on a work-manager thread.
      new EndPointDispatcher(this, chunk, muxableSocketJRMP);
   }

   public void cancel() {
   }

   public void dispatch(ChunkedDataInputStream wire) {
      if (DEBUG) {
         p("..dispatching...");
      }

      try {
         // The header is read in order: an `int` magic value, a `short` version, then a protocol
         // byte.
         int magic = wire.readInt();
         if (DEBUG) {
            p("magic = " + magic);
         }

         short version = wire.readShort();
         if (DEBUG) {
            p("version = " + version);
         }

         // A version mismatch closes the connection without sending any reply.
         if (version != ProtocolConstants.VERSION) {
            this.close();
            return;
         }

         InetAddress inetAddress = this.muxableSocket.getSocket().getInetAddress();
         this.remoteHost = inetAddress != null ? inetAddress.getHostAddress() : "0.0.0.0";
         byte protocol = wire.readByte();
         OutputStream socketOutputStream = this.muxableSocket.getSocketOutputStream();
         // Writes are buffered and flushed while locking the raw socket stream, so each reply goes
         // out whole with respect to any other writer that locks the same object.
         BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(socketOutputStream);
         DataOutputStream out = new DataOutputStream(bufferedOutputStream);
         if (DEBUG) {
            p("protocol = " + protocol);
         }

         StreamProtocolHandler protocolHandler;
         switch (protocol) {
            // Stream protocol: the port is replaced with the peer's port. The reply is an ACK byte
            // followed by the peer host and port as seen from this side; messages are then read
            // from the same input.
            case ProtocolConstants.STREAM_PROTOCOL:
               this.remotePort = this.muxableSocket.getSocket().getPort();
               synchronized(socketOutputStream) {
                  out.writeByte(ProtocolConstants.ACK);
                  out.writeUTF(this.remoteHost);
                  out.writeInt(this.remotePort);
                  out.flush();
               }

               if (DEBUG) {
                  p("make handler 2");
               }

               protocolHandler = new StreamProtocolHandler(this.muxableSocket, this);
               protocolHandler.handleInboundMessages(wire);
               break;
            // Single-operation protocol: no handshake reply is written, and the port recorded is
            // the local port.
            case ProtocolConstants.SINGLE_OP_PROTOCOL:
               this.remotePort = this.muxableSocket.getSocket().getLocalPort();
               if (DEBUG) {
                  p("make handler 1");
               }

               protocolHandler = new StreamProtocolHandler(this.muxableSocket, this);
               protocolHandler.handleInboundMessages(wire);
               break;
            // Multiplex protocol: host and port are written without an ACK byte, and `remotePort`
            // keeps its earlier value. The handler is installed as the socket's dispatcher so that
            // later chunks reach it directly. A protocol byte that matches no case leaves this
            // switch with nothing written and the socket left open.
            case ProtocolConstants.MULTIPLEX_PROTOCOL:
               synchronized(socketOutputStream) {
                  out.writeUTF(this.remoteHost);
                  out.writeInt(this.remotePort);
                  out.flush();
               }

               if (DEBUG) {
                  p("make handler 3");
               }

               MultiplexProtocolHandler mProtocolHandler = new MultiplexProtocolHandler(this.muxableSocket, this);
               this.muxableSocket.setDispatcher(mProtocolHandler);
               mProtocolHandler.handleMultiplexMessages();
         }
      } catch (Throwable e) {
         if (DEBUG) {
            p("dispatching threw:");
            e.printStackTrace();
         }

         this.close();
      }

   }

   void close() {
      this.muxableSocket.close();
   }

   /**
    * Built on first call from the host and port held at that moment and kept afterwards. Later
    * changes to `remoteHost` or `remotePort` made by `dispatch` do not update it.
    */
   public HostID getHostID() {
      if (this.hostID == null) {
         this.hostID = new HostIDImpl(this.remoteHost, this.remotePort);
      }

      return this.hostID;
   }

   public Channel getRemoteChannel() {
      // Built lazily like the host ID, from the host and port at first call, and then kept.
      if (this.channel == null) {
         this.channel = new ChannelImpl(this.remoteHost, this.remotePort, ProtocolHandlerJRMP.PROTOCOL_JRMP.getProtocolName());
      }

      return this.channel;
   }

   public ServerChannel getServerChannel() {
      return this.muxableSocket.getChannel();
   }

   public boolean isDead() {
      return false;
   }

   public boolean isUnresponsive() {
      return false;
   }

   /**
    * For an outbound endpoint the first call opens the socket and registers it with the manager,
    * so its socket maps back here. It then negotiates the stream handshake before the first
    * request object is made. This path needs `hostID` to be set, which the `HostIDImpl`
    * constructor does.
    */
   public OutboundRequest getOutboundRequest(RemoteReference ref, RuntimeMethodDescriptor md, String serverURL) throws IOException {
      if (this.muxableSocket != null) {
         return new OutboundRequestJRMP(ref, md, this, this.muxableSocket);
      } else {
         this.muxableSocket = MuxableSocketJRMP.createMuxableSocketJRMP(this.hostID.getInetAddress(), this.hostID.getPort());
         EndPointManager.getEndPointManager().addMuxableSocket(this.muxableSocket, this);
         StreamProtocolHandler protocolHandler = new StreamProtocolHandler(this.muxableSocket, this);
         protocolHandler.negotiateOutboundConnection();
         return new OutboundRequestJRMP(ref, md, this, this.muxableSocket);
      }
   }

   public OutboundRequest getOutboundRequest(RemoteReference ref, RuntimeMethodDescriptor md, String serverURL, Protocol protocol) throws IOException {
      // The protocol argument is ignored; every request goes over JRMP.
      return this.getOutboundRequest(ref, md, serverURL);
   }

   public String getClusterURL(ObjectInput in) {
      return null;
   }

   public boolean addDisconnectListener(Remote remote, DisconnectListener dListener) {
      // Listeners are kept per endpoint, not per remote object; the `remote` argument is not used.
      // Access is serialised by locking the set itself.
      synchronized(this.disconnectListeners) {
         return this.disconnectListeners.add(dListener);
      }
   }

   public boolean removeDisconnectListener(Remote remote, DisconnectListener dListener) {
      synchronized(this.disconnectListeners) {
         return this.disconnectListeners.remove(dListener);
      }
   }

   public void disconnect() {
      // Always throws; callers cannot force a disconnect through this endpoint.
      throw new NotImplementedException("disconnect not implemented in IIOP");
   }

   public long getCreationTime() {
      return this.creationTime;
   }

   private final ArraySet disconnectListeners = new ArraySet();

   public String toString() {
      return super.toString() + ":" + this.muxableSocket;
   }

   private class EndPointDispatcher extends WorkAdapter {
      EndPointImpl endPoint;
      Chunk chunk;
      MuxableSocketJRMP muxableSocketJRMP;

      public EndPointDispatcher(EndPointImpl endPoint, Chunk chunk, MuxableSocketJRMP muxableSocketJRMP) {
         this.endPoint = endPoint;
         this.chunk = chunk;
         this.muxableSocketJRMP = muxableSocketJRMP;
         WorkManagerFactory.getInstance().getSystem().schedule(this);
      }

      /**
       * Runs on a work-manager thread. `dispatch` already catches its own failures, so this
       * handler mainly covers failures while building the input stream; those are always printed
       * and then the endpoint is closed.
       */
      public void run() {
         try {
            // With the debug switch on, the bytes after the chunk are read straight from the
            // socket input stream; otherwise the stream is built over the muxable socket.
            if (EndPointImpl.DONTUSEMUXER) {
               this.endPoint.dispatch(new ChunkedDataInputStream(this.chunk, 0, this.muxableSocketJRMP.getSocketInputStream()));
            } else {
               this.endPoint.dispatch(new AugmentableChunkedInputStream(this.chunk, 0, this.muxableSocketJRMP));
            }
         } catch (Throwable e) {
            if (EndPointImpl.DEBUG) {
               EndPointImpl.p("close");
            }

            e.printStackTrace();
            this.endPoint.close();
         }

      }
   }
}
