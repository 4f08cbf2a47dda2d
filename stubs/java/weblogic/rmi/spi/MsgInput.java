// Stand-in for the server RMI runtime's message input: an object input that reads a value of an expected class.
package weblogic.rmi.spi;

import java.io.IOException;
import java.io.ObjectInput;

public interface MsgInput extends ObjectInput {
  Object readObject(Class c) throws ClassNotFoundException, IOException;
}
