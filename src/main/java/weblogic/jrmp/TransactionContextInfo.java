package weblogic.jrmp;

import weblogic.transaction.internal.PropagationContext;

public class TransactionContextInfo extends ContextInfo {
  public TransactionContextInfo() {
    super();
  }

  // 4 is the context info id for the transaction propagation context
  public TransactionContextInfo(PropagationContext context) {
    super(TransactionContextInfoID, context);
  }

  public PropagationContext getPropagationContext() {
    return (PropagationContext) data;
  }
}
