/*
 * Runs the stream form of JRMP over a muxed socket. negotiateOutboundConnection performs the
 * client-side handshake. After that, the muxer hands each arriving chunk to dispatch, which
 * schedules work on the system work manager and routes the chunk by the outbound flag. On the
 * inbound path, the first byte selects a remote call, a ping, or a DGC acknowledgement. Calls go
 * to the server reference found by their object ID, while pings and acknowledgements are answered
 * in place and the socket is re-armed for its next read.
 */
package weblogic.jrmp;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.ConnectIOException;
import java.rmi.server.UID;

import weblogic.rmi.internal.OIDManager;
import weblogic.rmi.internal.ServerReference;
import weblogic.socket.SocketMuxer;
import weblogic.utils.Debug;
import weblogic.utils.io.Chunk;
import weblogic.utils.io.ChunkedDataInputStream;
import weblogic.work.WorkAdapter;
import weblogic.work.WorkManagerFactory;

class StreamProtocolHandler implements Dispatcher {
  private static boolean DEBUG = Debug.getCategory("weblogic.jrmp.transport").isEnabled();
  /**
   * When enabled, the dispatchers read bytes after the chunk straight from the socket input stream
   * instead of through the muxer.
   */
  private static boolean DONTUSEMUXER = Debug.getCategory("weblogic.JRMPdontUseMuxer").isEnabled();

  private static void log(String s) {
    System.out.println("<StreamProtocolHandler>: "+s);
  }

  protected MuxableObjectInputStream in;
  protected MuxableObjectOutputStream out;
  //need this to handle per-inbound/outbound protocol specific things, such as
  //transport header handling (which the muxableSocket does not have access to)
  protected MuxableSocketJRMP muxableSocket;
  //need this for the list of outstanding out calls
  protected EndPointImpl endPoint;

  /**
   * Set by negotiateOutboundConnection. Once set, dispatch sends every later chunk on this handler
   * to the outbound path.
   */
  boolean outbound=false;

  StreamProtocolHandler(MuxableSocketJRMP muxableSocket, EndPointImpl endPoint) {
    this.muxableSocket = muxableSocket;
    this.endPoint = endPoint;
  }


  private class StreamProtocolInboundDispatcher extends WorkAdapter{
    StreamProtocolHandler protocolHandler;
    Chunk chunk;
    MuxableSocketJRMP socket;
    public StreamProtocolInboundDispatcher(StreamProtocolHandler protocolHandler,
      Chunk chunk, MuxableSocketJRMP socket){
      this.protocolHandler = protocolHandler;
      this.chunk = chunk;
      this.socket = socket;
      // The constructor schedules the dispatcher itself, so dispatch only needs to create the
      // object, and run executes on a work manager thread.
      WorkManagerFactory.getInstance().getSystem().schedule(this);
    }
    public void run(){

      try {

        if(DONTUSEMUXER){
          //try not using the Muxer
          protocolHandler.handleInboundMessage(new ChunkedDataInputStream(chunk, 0, socket.getSocketInputStream()));
        }else{
          //In addition, we need to augment the chunky bytes...
          protocolHandler.handleInboundMessage(new AugmentableChunkedInputStream(chunk, 0, socket));
        }
      } catch (Throwable t) {
        if (DEBUG) log("close");
        t.printStackTrace();
        // handleInboundMessage catches its own errors, so this catch only sees failures while
        // building the input stream. Those failures close the whole end point, not just the
        // socket.
        endPoint.close();
      }
    }
  }

  private class StreamProtocolOutboundDispatcher extends WorkAdapter{
    StreamProtocolHandler protocolHandler;
    Chunk chunk;
    MuxableSocketJRMP socket;
    public StreamProtocolOutboundDispatcher(StreamProtocolHandler protocolHandler,
      Chunk chunk, MuxableSocketJRMP socket){
      this.protocolHandler = protocolHandler;
      this.chunk = chunk;
      this.socket = socket;
      WorkManagerFactory.getInstance().getSystem().schedule(this);
    }
    public void run(){
      try {
        if(DONTUSEMUXER){
          //try not using the Muxer
          protocolHandler.handleOutboundMessage(new ChunkedDataInputStream(chunk, 0, socket.getSocketInputStream()));
        }else{
          //In addition, we need to augment the chunky bytes...
          protocolHandler.handleOutboundMessage(new AugmentableChunkedInputStream(chunk, 0, socket));
        }
      } catch (Throwable t) {
        if (DEBUG) log("close");
          t.printStackTrace();
        endPoint.close();
      }
    }
  }


  /**
   * Each chunk gets its own scheduled dispatcher, so successive chunks may run on different
   * threads. Because handleInboundMessage is synchronized, messages on one handler are still
   * processed one at a time.
   */
  public void dispatch(Chunk chunk, MuxableSocketJRMP socket) {
    if(outbound){
      new StreamProtocolOutboundDispatcher(this, chunk, socket);
    }else{
      new StreamProtocolInboundDispatcher(this, chunk, socket);
    }
  }

  public void cancel() {
  }

  /**
   * Reads the host string and port int that the peer sends after its ACK, logs them, and then
   * handles the first message from the same stream.
   */
  void handleInboundMessages(ChunkedDataInputStream in) throws IOException {
    if (DEBUG) {
      log("handleInboundMessages");
    }

    // Initial conversation. Read hostname & port, then start
    // handling messages.
    // "client" here means whoever made the socket connection, as
    // presumably the calling app will probably be from there.
      String clientHost = in.readUTF();
      int clientPort = in.readInt();
      if (DEBUG)
         log("clientHost = " + clientHost + " clientPort = " + clientPort);

      handleInboundMessage(in);
  }

  void negotiateOutboundConnection() throws ConnectIOException {
    // Set before any I/O so that every chunk the muxer delivers later takes the outbound path.
    outbound = true;
    try {
    DataOutputStream out = new DataOutputStream(muxableSocket.getSocketOutputStream());
    // negotiation takes place before registration with the muxer, so we must
    // read from and write bytes directly to the socket.
    //now send an open with transport header
    writeTransportHeader(out);
    //send an open to initiate the handshake
    out.writeByte(ProtocolConstants.STREAM_PROTOCOL);
    out.flush();
    //do a muxable read via an Augmentable Chunky Input stream

    AugmentableChunkedInputStream in = new AugmentableChunkedInputStream(muxableSocket.getChunk(), 0, muxableSocket);
    // The reply is read through this stream, which becomes the socket's dispatcher. The stream is
    // read only after register and read are called on the muxer, because the muxer is what
    // delivers bytes into it.
    muxableSocket.setDispatcher(in);
    SocketMuxer.getMuxer().register(muxableSocket);
    SocketMuxer.getMuxer().read(muxableSocket);

    //read what we got
      String discardedHostName = null;
      int discardedPort = -1;
      int op = in.readByte();
      switch (op) {
        case ProtocolConstants.ACK:
          //read the new host and port
            discardedHostName = in.readUTF();
            discardedPort = in.readInt();
            if (DEBUG)
               log("discardedHostName = " + discardedHostName + ", discardedPort = " + discardedPort);

               out.writeUTF(JRMPReplacer.getJRMPReplacer().getServerURL().getHost()); // HOST ADDRESS
               out.writeInt(JRMPReplacer.getJRMPReplacer().getServerURL().getPort()); // PORT
               out.flush();
            break;
          case ProtocolConstants.NOT_SUPPORTED:
            throw new ConnectIOException("Protocol not supported by remote server");
        default:
            throw new ConnectIOException("Connetion faled to ACK");
      }
    } catch (IOException e) {
      e.printStackTrace();
      // A ConnectIOException thrown by the switch passes through unchanged, and any other
      // IOException is wrapped, so callers only ever see ConnectIOException.
      if (e instanceof ConnectIOException)
        throw ((ConnectIOException)e);
      throw new ConnectIOException("Failed to negotiate connection ", e);
    }
  }

  void writeTransportHeader(DataOutputStream out) throws ConnectIOException {
    try {
        // We will just stick with the magic number and the verion
        out.writeInt(ProtocolConstants.MAGIC);
        out.writeShort(ProtocolConstants.VERSION);
      } catch (IOException e) {
        throw new ConnectIOException("Transport header write failed", e);
      }
  }

  void handleOutboundMessage(InputStream in) {
    //we should never get to here if we are an outbound only socket
    log("\n\n\n\n handleOutboundMessage!!!!!");
    Thread.dumpStack();
  }

  synchronized void handleInboundMessage(InputStream in) {
    try {
      // An op that matches no case, including -1 at end of stream, is ignored: nothing is written
      // and no further read is requested.
      int op = in.read();
      if (DEBUG) log("op = " + op);
      switch (op) {
      case ProtocolConstants.CALL:
        handleRequest(in);
        break;
      case ProtocolConstants.PING:
        if (DEBUG) log("PING");
        OutputStream o = muxableSocket.getSocketOutputStream();
        BufferedOutputStream bufo = new BufferedOutputStream(o);
        DataOutputStream out = new DataOutputStream(bufo);
        //synchronize writes on the socket output stream
        synchronized (o) {
          out.writeByte(ProtocolConstants.PING_ACK);
          out.flush();
        }
        if (DEBUG) log("PING.flushed");
        // The handler makes itself the dispatcher again and asks the muxer for another read, so
        // the next message comes back through dispatch.
        muxableSocket.setDispatcher(this);
        SocketMuxer.getMuxer().read(muxableSocket.getSocketFilter());
        break;
      case ProtocolConstants.DGC_ACK:
        if (DEBUG) log("DGC_ACK");
        // Reads the UID that follows the acknowledgement so the stream moves past it. The value
        // itself is discarded.
        UID.read(new java.io.DataInputStream(in));
        muxableSocket.setDispatcher(this);
        SocketMuxer.getMuxer().read(muxableSocket.getSocketFilter());
        break;
      }
    } catch (Throwable t) {
      t.printStackTrace();
      muxableSocket.close();
    }
  }

  void handleRequest(InputStream in) throws IOException {
    if (DEBUG) log("handleRequest");
    InboundRequestJRMP call = new InboundRequestJRMP(this, muxableSocket, endPoint, in);
    if (DEBUG) log("inbound request made");

    // The object ID decoded by InboundRequestJRMP selects the exported server reference, which
    // then runs the call.
    ServerReference sr = OIDManager.getInstance().getServerReference(call.getOID());
    if(DEBUG) log("serverRef found, dispatching to OID = "+call.getOID());
    sr.dispatch(call);
  }

  public String toString(){
    return super.toString()+":"+muxableSocket;
  }
}
