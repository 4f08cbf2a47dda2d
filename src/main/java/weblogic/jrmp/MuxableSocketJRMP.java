/*
 * Carries JRMP traffic over a multiplexed socket. Bytes collected by the superclass in the
 * head/tail chunk list are treated as complete as soon as any byte is present. They are handed
 * whole to a Dispatcher, and a fresh buffer is started. Server sockets get their Dispatcher from
 * EndPointManager at construction. Outbound sockets, made by createMuxableSocketJRMP, start with
 * none until setDispatcher is called. On cleanup the socket is removed from EndPointManager and
 * its dispatcher is cancelled.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import weblogic.protocol.ServerChannel;
import weblogic.protocol.ServerChannelManager;
import weblogic.socket.AbstractMuxableSocket;
import weblogic.utils.Debug;
import weblogic.utils.Hex;
import weblogic.utils.io.Chunk;

/**
 * A MuxableSocket which encapsulates sending out JRMP data on a Socket. In
 * server mode created from an accepted socket. In client mode created
 * by connect()ing to the socket.
 *
 * Completed messages are handed to the associated Dispatcher.
 *
 */

class MuxableSocketJRMP extends AbstractMuxableSocket {
    private static final String PROTOCOL_NAME = "JRMP";

    private static boolean DEBUG = Debug.getCategory("weblogic.JRMPtransport").isEnabled();

    static void initialize() {
    }

    private static void p(String s) {
        System.out.println("<MuxableSocketJRMP>: " + s);
    }

    private Dispatcher dispatcher;

    /**
     * Constructs a MuxableSocketJRMP to be used in a server around the
     * supplied Socket and registers it with its EndPoint.
     *
     * @param firstByte
     *            The data already read from the socket.
     * @param socket
     *            The accepted socket.
     * @param serverChannel
     *            The channel the socket belongs to.
     * @throws IOException
     *             If the socket cannot be set up.
     */

    MuxableSocketJRMP(Chunk firstByte, Socket socket, ServerChannel serverChannel)
        throws IOException {

        super(firstByte, socket, serverChannel);

        if (DEBUG) {
            p("\n\n\nconstructor(1)...");
        }

        // The endpoint found or created for this accepted socket becomes its dispatcher.
        dispatcher = EndPointManager.getEndPointManager().findOrCreateEndPointImpl(this);

    }

    /**
     * Used only for outbound sockets; the dispatcher stays null here until setDispatcher supplies
     * it.
     */
    private MuxableSocketJRMP(ServerChannel channel) {
        super(channel);
        if (DEBUG) {
            p("\n\n\nconstructor(2)...");
        }
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        if (DEBUG) {
            p("Dispatcher set to " + dispatcher);
        }
    }

    /**
     * @return Returns 'true' if there are bytes on the buffer to dispatch.
     */

    public boolean isMessageComplete() {
        if (DEBUG) {
            p("isMessageComplete, availBytes = " + availBytes);
        }
        // No framing is applied: any buffered byte counts as a complete message, and the
        // dispatcher is left to take partial data.
        return availBytes > 0;
    }

    /**
     * Hands the buffered data to the dispatcher and starts a fresh
     * buffer for the next message.
     */

    public void dispatch() {

        if (DEBUG) {
            p("dispatch at availBytes = " + availBytes);
        }

        if (DEBUG) {
            // Shows at most the first 40 bytes of the head chunk.
            p("dispatch chunk =\n" +
                    Hex.dump(head.buf, 0, 40));
        }

        // The filled chunk list is detached, and the buffer state is reset before dispatching, so
        // bytes that arrive during dispatch land in a new chunk and not in the message being
        // processed.
        Chunk local = head;
        head = tail = Chunk.getChunk();
        availBytes = 0;
        // -1 leaves the message length unknown for the next message.
        msgLength = -1;

        dispatcher.dispatch(local, this);
    }

    protected final void cleanup() {
        super.cleanup();

        // The socket is deregistered before its dispatcher is cancelled.
        EndPointManager.getEndPointManager().cleanup(this);
        dispatcher.cancel();
    }

    static MuxableSocketJRMP createMuxableSocketJRMP(InetAddress addr, int port) throws IOException {
        // The socket is bound to the outbound JRMP server channel and connected before it is
        // returned.
        MuxableSocketJRMP sock = new MuxableSocketJRMP(ServerChannelManager.findOutboundServerChannel(ProtocolHandlerJRMP.PROTOCOL_JRMP));
        sock.connect(addr, port);

        if (DEBUG) {
            p("created outbound MuxableSocketJRMP to: " + sock);
        }

        return sock;
    }

}
