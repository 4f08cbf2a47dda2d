package weblogic.jrmp;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * An implementation of this class specifies information to be
 * sent as a part of the custom call data associated with a method invocation.
 */
public class ContextInfo implements Externalizable
{
  public static final int ReferenceContextInfoID = 0;
  public static final int ActivationContextInfoID = 1;
  public static final int SecurityContextInfoID = 2;
  public static final int ReplicationContextInfoID = 3;
  public static final int TransactionContextInfoID = 4;

  public static final int TraceContextInfoID = 5;

  int id;
  Object data;

  public ContextInfo() { 
  }

  public ContextInfo(int ID, Object contextData) { 
    this.id = ID;
    this.data = contextData;
  }
  
  public int getID() {
    return id;
  }
  
  public void writeExternal(ObjectOutput out) throws IOException { 
    out.writeInt(id);
    out.writeObject(data);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException { 
    id = in.readInt();
    data = in.readObject();
  }
}
