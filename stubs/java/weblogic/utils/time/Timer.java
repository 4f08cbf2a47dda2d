// Stand-in for the server's high-resolution timer: timestamps in nanoseconds.
package weblogic.utils.time;

public class Timer {

  public static Timer createTimer() {
    return new Timer();
  }

  public long timestamp() {
    return System.nanoTime();
  }
}
