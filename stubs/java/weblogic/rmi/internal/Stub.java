// Stand-in for the server RMI runtime's generated stub base.
package weblogic.rmi.internal;

public class Stub {
  private final StubInfo info;

  protected Stub(StubInfo info) {
    this.info = info;
  }
}
