package examples.jrmp;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/** The JDK stub class of EchoImpl (JDK 17 has no rmic): exporting an EchoImpl gives this RemoteStub. */
public final class EchoImpl_Stub extends RemoteStub implements Echo {
  private static final Method ECHO;
  static {
    try {
      ECHO = Echo.class.getMethod("echo", String.class);
    } catch (NoSuchMethodException e) {
      throw new NoSuchMethodError(e.getMessage());
    }
  }

  public EchoImpl_Stub(RemoteRef ref) {
    super(ref);
  }

  public String echo(String text) throws RemoteException {
    try {
      return (String) ref.invoke(this, ECHO, new Object[] {text}, sun.rmi.server.Util.computeMethodHash(ECHO));
    } catch (RuntimeException | RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
}
