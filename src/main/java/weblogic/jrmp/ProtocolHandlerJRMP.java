/*
 * Registers the plain JRMP protocol with ProtocolManager and decides which incoming connections
 * belong to it. claimSocket accepts a connection only when the first bytes of its initial chunk
 * spell "JRMI", and createSocket then wraps that socket in a MuxableSocketJRMP. One shared
 * instance is built when the class loads, and the static block uses it to create PROTOCOL_JRMP.
 * The default server channel sits in a nested holder class, so it is built only on the first
 * getDefaultServerChannel call.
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
import weblogic.utils.Debug;
import weblogic.utils.io.Chunk;

public class ProtocolHandlerJRMP implements ProtocolHandler {
   /**
    * Read once when the class loads, so enabling the debug category later has no effect on this
    * class.
    */
   private static boolean DEBUG = Debug.getCategory("weblogic.jrmp.transport").isEnabled();

   private static void p(String s) {
      System.out.println("<ProtocolHandlerJRMP>: " + s);
   }

   public static ProtocolHandler getProtocolHandler() {
      return theOne;
   }

   /**
    * This declaration appears before the static block, so theOne is already built when
    * getProtocolHandler() is passed to createProtocol; moving it below the block would register a
    * null handler.
    */
   private static final ProtocolHandler theOne = new ProtocolHandlerJRMP();
   private static final String PROTOCOL_NAME = "JRMI";
   private static final int PROTOCOL_LENGTH;
   public static final Protocol PROTOCOL_JRMP;

   public ServerChannel getDefaultServerChannel() {
      return ProtocolHandlerJRMP.ChannelInitializer.CHANNEL;
   }

   public int getHeaderLength() {
      return PROTOCOL_LENGTH;
   }

   public int getPriority() {
      return 1;
   }

   public Protocol getProtocol() {
      return PROTOCOL_JRMP;
   }

   public boolean claimSocket(Chunk chunk) {
      if (DEBUG) {
         p("In claimSocket");
      }

      if (chunk.end < PROTOCOL_LENGTH) {
         return false;
      } else {
         if (DEBUG) {
            p("In claimSocket.. length ok");
         }

         byte[] buf = chunk.buf;

         for(int i = 0; i < PROTOCOL_LENGTH; ++i) {
            if (buf[i] != "JRMI".charAt(i)) {
               return false;
            }
         }

         if (DEBUG) {
            p("In claimSocket.. name ok");
         }

         return true;
      }
   }

   public MuxableSocket createSocket(Chunk chunk, Socket socket, ServerChannel channel) throws IOException {
      return new MuxableSocketJRMP(chunk, socket, channel);
   }

   static {
      PROTOCOL_LENGTH = "JRMI".length();
      // PROTOCOL_LENGTH is assigned first, so it is already set before the handler is registered.
      PROTOCOL_JRMP = ProtocolManager.createProtocol((byte)8, "jrmp", "rmi", false, getProtocolHandler());
   }

   /**
    * The JVM initializes this holder only when CHANNEL is first read, which is after PROTOCOL_JRMP
    * exists; class initialization also makes the channel a single shared instance.
    */
   private static final class ChannelInitializer {
      private static final ServerChannel CHANNEL = ServerChannelImpl.createDefaultServerChannel(ProtocolHandlerJRMP.PROTOCOL_JRMP);
   }
}
