/*
 * Represents one incoming JRMP call on a socket. The constructor reads the target object ID,
 * method index and method hash from the stream. It maps the three primordial IDs to local OIDs;
 * for any other ID it installs the target's application class loader and reads the call's context
 * data. Dispatch code then resolves the method descriptor, subject, transaction context and
 * response through the accessors, most of which cache their result in fields. close hands the
 * socket back to the protocol handler and the muxer so the next message on the connection can be
 * read.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.server.ObjID;
import java.security.AccessController;

import weblogic.protocol.ServerChannel;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.OIDManager;
import weblogic.rmi.internal.RuntimeDescriptor;
import weblogic.rmi.internal.ServerReference;
import weblogic.rmi.spi.EndPoint;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgInput;
import weblogic.rmi.spi.OutboundResponse;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.subject.AbstractSubject;
import weblogic.socket.SocketMuxer;
import weblogic.utils.Debug;

/*
 * Package private; used to implement incoming JRMP calls.
 * This class defines the incoming call interface.
 */
class InboundRequestJRMP implements InboundRequest {

  private static boolean DEBUG = Debug.getCategory("weblogic.JRMPtransport").isEnabled();
  private static final AuthenticatedSubject kernelID = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
  private static final OIDManager	oidManager = OIDManager.getInstance();

  /**
   * Post-increment in getNextRequestID hands out 0 first, then 1, 2 and so on.
   */
  private static int nextRequestID = 0;
  static int getNextRequestID() {
    return nextRequestID++;
  }

  private void p(String msg) {
    System.out.println("<InboundRequestJRMP:" + requestID + ">: " + msg);
  }

  private int requestID;
  StreamProtocolHandler protocolHandler;
  EndPointImpl endPoint;
  MuxableSocketJRMP socket;
  MuxableObjectInputStream msgInput;

  private int oid;
  private int methodIndex;
  private long hash;
  private RuntimeMethodDescriptor methodDescriptor;
  private OutboundResponseJRMP outboundResponse;
  private ContextInfoList customCallInfo;
  ServerReference serverReference;
  private Object txContext;


  InboundRequestJRMP(StreamProtocolHandler protocolHandler,
                 MuxableSocketJRMP socket,
                 EndPointImpl endPoint,
                 InputStream bin)
  throws IOException
  {
    this.protocolHandler = protocolHandler;
    this.requestID = getNextRequestID();
    this.socket = socket;
    this.endPoint = endPoint;
    this.msgInput = new MuxableObjectInputStream(bin, endPoint);

    ObjID objID;
    try {
      objID = ObjID.read(msgInput);
    } catch (IOException io) {
      throw new MarshalException("unable to read objID", io);
    }
    // The ObjID's hash code becomes the int key that getServerReference later passes to
    // OIDManager.
    oid = objID.hashCode();
    methodIndex = msgInput.readInt();
    hash = msgInput.readLong();
    if (DEBUG)
      p("oid = " + oid + ", methodIndex = " + methodIndex + ", hash =" + hash);
    /*
     * Primordial objects are special: map them to their local OIDs
     */
    switch (oid) {
    // For IDs 0, 1 and 2 the constructor returns here, so no class loader is set and
    // customCallInfo stays null; getSubject then gives the anonymous subject, and getTxContext and
    // getActivationID give null.
    case 0:
      oid = RegistryImpl.OID;
      return;
    case 1:
      oid = ActivatorImpl.OID;
      return;
    case 2:
      oid = DGCImpl.OID;
      return;
    }
    /*
     * Set the application's classloader, if there is one
     */
    ClassLoader cl = getServerReference().getApplicationClassLoader();
    if (cl != null)
      Thread.currentThread().setContextClassLoader(cl);

    // The context data follows the method index and hash in the stream, so it can only be read
    // after them.
    unmarshalCustomCallData();
  }

  int getRequestID() {
    return requestID;
  }

  /**
   * Lazily resolved and cached; a null result from the manager is not cached, so the lookup
   * repeats on the next call.
   */
  ServerReference getServerReference() throws RemoteException {
    if (serverReference == null) {
      serverReference = oidManager.getServerReference(getOID());

      if (DEBUG)
        p("serverReference is a " + serverReference);

    }
    return serverReference;
  }

  void unmarshalCustomCallData() throws MarshalException {
    customCallInfo = new ContextInfoList(msgInput);
  }

  int getOID() { return oid; }

  MuxableSocketJRMP getMuxableSocketJRMP() { return socket; }
  
  public MsgInput getMsgInput() {
    return msgInput;
  }

  public boolean isCollocated() { return false; }

  public EndPoint getEndPoint() { return endPoint; }

  public ServerChannel getServerChannel() { return endPoint.getServerChannel(); }

  public AbstractSubject getSubject() {
    if (customCallInfo == null)
      return SubjectUtils.getAnonymousSubject();
    return SecurityServiceManager.getSealedSubjectFromWire(kernelID, customCallInfo.getAuthenticatedSubject());
  }

  /**
   * Resolves the called method once and caches it. A non-negative methodIndex picks
   * md[methodIndex] directly. A negative index means only the hash identifies the method, so each
   * descriptor's method hash is computed and compared, and the first match wins. If nothing
   * matches, null is returned and nothing is cached, so a later call scans again.
   */
  public RuntimeMethodDescriptor getRuntimeMethodDescriptor(RuntimeDescriptor runtimeDescriptor) 
    throws IOException
  {
    if (methodDescriptor != null)
      return methodDescriptor;

    MethodDescriptor[] md = runtimeDescriptor.getMethodDescriptors();

    if (methodIndex >= 0) {
      methodDescriptor = md[methodIndex];
      if (DEBUG)
        p("use md[] = " + methodDescriptor);
      return methodDescriptor;
    }

    for (int i = 0; i < md.length; i++) {
        if (Utils.computeMethodHash(md[i].getMethod()) == hash) {
                methodDescriptor = md[i];
                break;
        }
    }

    if (DEBUG)
        p("matched method = " + methodDescriptor);
    
    return methodDescriptor;
  }

  /**
   * The propagation context is fetched from the call data on first use and kept; if it is null, it
   * is fetched again next time.
   */
  public Object getTxContext() {
    if (customCallInfo == null)
      return null;
    if (txContext != null)
      return txContext;
    txContext = customCallInfo.getPropagationContext();
    return txContext;
  }

  public void retrieveThreadLocalContext() throws IOException {
    // Done in getTxContext
  }

  public Object getReplicaInfo() throws IOException {
    return null;
  }

  /**
   * Created once per request and given the same call context data, so repeated calls return the
   * same response object.
   */
  public OutboundResponse getOutboundResponse() throws IOException {
    if (outboundResponse == null)
      outboundResponse = new OutboundResponseJRMP(this, socket, customCallInfo);
    return outboundResponse;
  }

  public void close() throws IOException {
    // The stream is hooked up to the socket, so we can just reset the
    // dispatcher and reregister ourselves with the muxer
    socket.setDispatcher(protocolHandler);
    SocketMuxer.getMuxer().read(socket.getSocketFilter());
  }

  public Object getActivationID() throws IOException {
    return (customCallInfo == null)? null : customCallInfo.getActivationID();
  }

  public Object getContext(int contType) throws IOException {
    // No RMI Extension contexts for JRMP
    switch (contType) {
      default:
        return null;
    }
  }

}
