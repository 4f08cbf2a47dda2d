package weblogic.jrmp;

public class TraceContextInfo extends ContextInfo {
  public TraceContextInfo() {
    super();
  }

  // 5 is the context info id for the trace context
  public TraceContextInfo(byte[] traceContext) {
    super(TraceContextInfoID, traceContext);
  }

  public byte[] getTraceContext() {
    return (byte[]) data;
  }
}
