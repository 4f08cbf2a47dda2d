// Stand-in for the server's assertion error.
package weblogic.utils;

public class AssertionError extends Error {

  public AssertionError(String message) {
    super(message);
  }
}
