package weblogic.jrmp;

import java.io.Externalizable;

/**
 * Information about a remote method sent with a call: its hash,
 * idempotence and transaction requirement.
 */
interface MethodDescriptorInfo extends Externalizable {
  long getMethodHash();

  boolean getIsIdempotent();

  boolean getRequiresTransaction();
}
