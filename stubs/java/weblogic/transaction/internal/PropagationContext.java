// Stand-in for the server's transaction propagation context sent with remote calls.
package weblogic.transaction.internal;

import java.io.Serializable;

public class PropagationContext implements Serializable {
}
