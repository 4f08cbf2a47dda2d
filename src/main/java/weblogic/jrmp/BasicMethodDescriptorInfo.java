package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Basic method descriptor information: method hash, idempotence and
 * transaction requirement.
 */
 
class BasicMethodDescriptorInfo implements MethodDescriptorInfo {
  long    methodHash;
  boolean isIdempotent;
  boolean requiresTransaction;

  public long getMethodHash() { return methodHash; }

  public boolean getIsIdempotent() { return isIdempotent; }

  public boolean getRequiresTransaction() { return requiresTransaction; }

  public void writeExternal(ObjectOutput out) throws IOException {
  }

  public void readExternal(ObjectInput in) 
    throws IOException, ClassNotFoundException {
  }
}
