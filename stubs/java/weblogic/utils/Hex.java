// Stand-in for the server's hex dump utility.
package weblogic.utils;

public final class Hex {

  public static String dump(byte[] b) {
    return dump(b, 0, b.length);
  }

  public static String dump(byte[] b, int off, int len) {
    StringBuilder sb = new StringBuilder();
    int end = Math.min(b.length, off + len);
    for (int i = off; i < end; i++) {
      sb.append(String.format("%02x", b[i] & 0xff)).append((i - off) % 16 == 15 ? '\n' : ' ');
    }
    return sb.toString();
  }
}
