/*
 * Secure variant of the JRMP handler. It inherits the "JRMI" header check, header length and
 * priority, but registers "jrmps" with the secure flag set to true, and createSocket returns the
 * socket filter of a MuxableSocketJRMPS instead of the socket itself. Loading this class first
 * initializes ProtocolHandlerJRMP, so both protocols get created.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.net.Socket;

import weblogic.protocol.Protocol;
import weblogic.protocol.ProtocolHandler;
import weblogic.protocol.ProtocolManager;
import weblogic.protocol.ServerChannel;
import weblogic.server.channels.ServerChannelImpl;
import weblogic.socket.MuxableSocket;
import weblogic.utils.io.Chunk;

public class ProtocolHandlerJRMPS extends ProtocolHandlerJRMP {
   public static ProtocolHandler getProtocolHandler() {
      return theOne;
   }

   /**
    * Private, so theOne is the only instance.
    */
   private ProtocolHandlerJRMPS() {
   }

   public final ServerChannel getDefaultServerChannel() {
      return ProtocolHandlerJRMPS.ChannelInitializer.CHANNEL;
   }

   public MuxableSocket createSocket(Chunk chunk, Socket socket, ServerChannel channel) throws IOException {
      return (new MuxableSocketJRMPS(chunk, socket, channel)).getSocketFilter();
   }

   public Protocol getProtocol() {
      return PROTOCOL_JRMPS;
   }

   /**
    * Declared before the static block, so it is non-null when it is passed to createProtocol.
    */
   private static final ProtocolHandler theOne = new ProtocolHandlerJRMPS();
   public static final Protocol PROTOCOL_JRMPS;

   static {
      PROTOCOL_JRMPS = ProtocolManager.createProtocol("jrmps", "rmis", true, getProtocolHandler());
   }

   private static final class ChannelInitializer {
      private static final ServerChannel CHANNEL = ServerChannelImpl.createDefaultServerChannel(ProtocolHandlerJRMPS.PROTOCOL_JRMPS);
   }
}
