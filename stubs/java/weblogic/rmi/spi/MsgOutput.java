// Stand-in for the server RMI runtime's message output: an object output that writes a value of a declared class.
package weblogic.rmi.spi;

import java.io.IOException;
import java.io.ObjectOutput;

public interface MsgOutput extends ObjectOutput {
  void writeObject(Object o, Class c) throws IOException;
}
