// Stand-in for the server's socket buffer chunk: a byte array, its fill mark and the next chunk.
package weblogic.utils.io;

public final class Chunk {
  public static final int CHUNK_SIZE = 4096;

  public final byte[] buf = new byte[CHUNK_SIZE];
  public int end;
  public Chunk next;

  public static Chunk getChunk() {
    return new Chunk();
  }
}
