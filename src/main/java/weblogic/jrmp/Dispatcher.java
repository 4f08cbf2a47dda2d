/*
 * Receives the first chunk read from a JRMP socket together with that socket, and can be
 * cancelled.
 */
package weblogic.jrmp;

import weblogic.utils.io.Chunk;

public interface Dispatcher {
   void dispatch(Chunk chunk, MuxableSocketJRMP muxableSocket);

   void cancel();
}
