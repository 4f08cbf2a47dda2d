/*
 * Reads the reply to an outgoing JRMP call from a chunked stream: a transport return-code byte,
 * then an object stream carrying a return-type byte and a UID, then either a thrown exception or
 * the return value. unmarshalReturn drives it. getThrowable checks the header and creates
 * objectInput, and only afterwards is the value decoded, using the type taken from the method
 * descriptor. Until unmarshalReturn has run, getMsgInput returns null.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.rmi.UnmarshalException;
import java.rmi.server.UID;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.spi.InboundResponse;
import weblogic.rmi.spi.MsgInput;
import weblogic.utils.StackTraceUtils;

/**
 * Package private; used to implement incoming JRMP call returns.
 */
class InboundResponseJRMP implements InboundResponse
{
  EndPointImpl endPoint;
  RuntimeMethodDescriptor md;
  AugmentableChunkedInputStream acis;
  MuxableObjectInputStream objectInput;

  InboundResponseJRMP(
        EndPointImpl ep,
        RuntimeMethodDescriptor md,
        AugmentableChunkedInputStream acis) {
    this.endPoint = ep;
    this.md = md;
    this.acis = acis;
  }

  /**
   * Reports failures as a returned Throwable instead of throwing. null means a normal return whose
   * value is still unread in objectInput.
   */
  private Throwable getThrowable() {

    byte rc;
    // Read the first byte, the return code
    try {
      rc = acis.readByte();
    } catch (IOException io) {
      return new UnmarshalException("Transport return code not read", io);
    }
    if (rc != ProtocolConstants.RETURN_DATA) {
      return new UnmarshalException("Transport return code invalid: " + rc);
    }

    objectInput = null;
    // try to unmarshal the object
    try {
        objectInput = new MuxableObjectInputStream(acis, endPoint);
      byte returnType = objectInput.readByte();
      UID.read(objectInput);         // read but ignore the ID
      switch(returnType)
      {
        // exceptional return
        case ProtocolConstants.EXCEPTION_RETURN: {
          try {
            Object o = objectInput.readObject();

            // A non-Exception object, such as an Error sent back, is replaced here by an
            // UnmarshalException and is not rethrown.
            if (o instanceof Exception)
              return (Throwable) o;
            else
              return new UnmarshalException("Return type not Exception");

          } catch(Exception e) {
            return new UnmarshalException("Error unmarshaling return", e);
          }
        }
        // normal return
        case ProtocolConstants.NORMAL_RETURN:
          return null;
      }
    }
    catch(IOException ioe) {
      return new UnmarshalException(
            "Transport return type/UID could not be read",
            ioe);
    }
    // Reached when the return-type byte is neither an exceptional nor a normal return.
    return new UnmarshalException ("Return code invalid");
  }

  public MsgInput getMsgInput() {
    return objectInput;
  }

  public Object unmarshalReturn() throws Throwable {
    /*
     * Check for exceptions
     */
    retrieveThreadLocalContext();
    Throwable t = getThrowable();
    if (t != null)
      throw StackTraceUtils.getThrowableWithCause(t);

    /*
     * Get the return value
     */
    Class retType = md.getReturnType();

    // Void methods carry no value, so nothing more is read from the stream.
    if (retType == Void.TYPE) {
      return null;
    }
    try {
      return unmarshalValue(retType, objectInput);
    } catch (IOException ioe) {
      throw new UnmarshalException("failed to unmarshal " + retType, ioe);
    } catch (ClassNotFoundException cnfe) {
      throw new UnmarshalException("failed to unmarshal " + retType, cnfe);
    }
  }

  /**
   * Primitive types are read with the matching DataInput method and boxed; for example, a long
   * return takes readLong's eight bytes and comes back as a Long. Any other type is read with
   * readObject. Void.TYPE is primitive but has no branch here, so passing it reaches the Error;
   * unmarshalReturn returns before calling this for void.
   */
  Object unmarshalValue(Class cl, MuxableObjectInputStream stream)
  throws IOException, ClassNotFoundException{
    if (cl.isPrimitive()) {
      if (cl == Integer.TYPE)
        return new Integer(stream.readInt());
      else if (cl == Boolean.TYPE)
        return new Boolean(stream.readBoolean());
      else
      if (cl == Byte.TYPE)
        return new Byte(stream.readByte());
      else
      if (cl == Character.TYPE)
        return new Character(stream.readChar());
      else
      if (cl == Short.TYPE)
        return new Short(stream.readShort());
      else
      if (cl == Long.TYPE)
        return new Long(stream.readLong());
      else
      if (cl == Float.TYPE)
        return new Float(stream.readFloat());
      else
      if (cl == Double.TYPE)
        return new Double(stream.readDouble());
      else
        throw new Error("Unrecognized primitive type: " + cl);
    } else {
      return stream.readObject();
    }
  }

  /**
   * Empty: unmarshalReturn calls it first, but nothing is read for context, and the accessors
   * below likewise return null or do nothing.
   */
  public void retrieveThreadLocalContext() throws IOException {
  }

  public Object getTxContext() {
    return null;
  }

  public Object getContext(int contType) {
    return null;
  }

  public Object getReplicaInfo() throws IOException { return null; }
  
  public Object getActivatedPinnedRef() throws IOException {
    return null;
  }

  public void close() throws IOException {
    // nothing to do in this case
  }
}
