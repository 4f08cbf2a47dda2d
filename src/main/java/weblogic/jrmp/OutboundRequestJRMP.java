/*
 * Builds and sends one JRMP call on a client socket. The constructor buffers the call header in a
 * ChunkedDataOutputStream: the CALL byte, then the object id, operation number and method hash
 * written through a MuxableObjectOutputStream. marshalArgs then appends the arguments by declared
 * parameter type. send copies the buffer to the socket's output stream under a lock on that
 * stream. sendReceive wraps the reply in an InboundResponseJRMP and hands its transaction context
 * back to the transaction interceptor.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.MarshalException;
import java.rmi.RemoteException;

import sun.rmi.server.UnicastRef;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.spi.AsyncCallback;
import weblogic.rmi.spi.EndPoint;
import weblogic.rmi.spi.InboundResponse;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundRequest;
import weblogic.transaction.TransactionInterceptor;
import weblogic.transaction.TxHelper;
import weblogic.transaction.internal.PropagationContext;
import weblogic.utils.Debug;
import weblogic.utils.io.Chunk;
import weblogic.utils.io.ChunkedDataOutputStream;

/**
 * A client invokes methods on an outbound request and processes the results
 * as an inbound response.
 */

class OutboundRequestJRMP implements OutboundRequest {
    /* ------------- static functions and state -------------------- */

    private static boolean DEBUG = Debug.getCategory("weblogic.JRMPdebugOutbound").isEnabled();

	private void p(String s) {
        System.out.println("<OutboundRequestJRMP: "
                + getRequetID() + ">: " + s);
    }

    private static int nextRequestID = 0;

    /* -------------- instance methods and state -------------------- */

    private int requestID=InboundRequestJRMP.getNextRequestID();

    private RemoteReferenceWrapper rrw;

    private RuntimeMethodDescriptor md;

    private EndPointImpl endPoint;

    private MuxableSocketJRMP muxableSocket;

    private ChunkedDataOutputStream cout;

    private MuxableObjectOutputStream muxableObjectOutputStream;
	
	private ContextInfoList customCallInfo;

	private Object txContext;
	
	private int timeOut;

    public OutboundRequestJRMP(RemoteReference rr, RuntimeMethodDescriptor md,
		EndPointImpl endPoint, MuxableSocketJRMP muxableSocket) throws IOException {
	
        this.rrw=(RemoteReferenceWrapper)rr;
        this.md=md;
		this.endPoint = endPoint;
		this.muxableSocket = muxableSocket;
        cout = new ChunkedDataOutputStream();
        // The raw message-type byte goes into the buffer before the object stream writes its own
        // stream header, so the peer sees it first.
        cout.write( ProtocolConstants.CALL ); // JRMP call message
		// No custom call info is passed here.
		muxableObjectOutputStream = new MuxableObjectOutputStream(cout,
		   null,	
		   muxableSocket.getChannel());

        // Format of a call message header:
        // 1. Message Type - already done
        // 2. ObjId
        // 3. int opnum
        // 4. long hash
        
		// send header
		
		UnicastRef ref = (UnicastRef)this.rrw.getRemoteStub().getRef();
	
        if (DEBUG) {
            p("invoke on UnicastRef: "+ref.remoteToString());
            p("uRef is a" + ref);
		}
		
        // The remote object's ObjID identifies the target on the peer.
        ref.getLiveRef().getObjID().write(muxableObjectOutputStream);
        // -1 marks the call as using the method hash in place of an operation number.
        muxableObjectOutputStream.writeInt(-1); // op num - not used

        // The 64-bit hash lets the peer find the method without an operation number.
        muxableObjectOutputStream.writeLong(Utils.computeMethodHash(md.getMethod()));
        
    }
    
    public void marshalCustomCallData() throws IOException {
		if (customCallInfo != null) {
			customCallInfo.marshalCustomCallData(muxableObjectOutputStream);
		}
    }

    int getRequetID() {
        return requestID;
    }

    /**
     * Marshals the custom call data and the arguments onto the
     * request stream.
     *
     */
    public  void marshalArgs(Object[] args)
    throws MarshalException {
        try{
			if (customCallInfo != null) {
				customCallInfo.marshalCustomCallData(muxableObjectOutputStream);
			}
            // The returned stream is discarded.
            getMsgOutput();
            Class[] classArgs=md.getParameterTypes();
            // A method without parameters adds nothing after the custom call data.
            if (classArgs.length == 0) {
                return;
            }
            md.getParameterTypeAbbrevs();
            // Iterates over args, so args must have no more entries than the declared parameter
            // types, and types beyond args.length are never written.
            for(int i=0;i<args.length;i++){
                marshalValue(classArgs[i], args[i]);
            }
        }catch(java.io.IOException e){
            throw new MarshalException("failed to marshal " + md.getSignature(), e);
        }
    }
  
    
    /**
     * Primitive parameters are unboxed and written raw by their declared type. An int parameter
     * given Integer 7 becomes writeInt(7), four bytes with no type tag. A null or mismatched
     * wrapper throws NullPointerException or ClassCastException. Reference types go through
     * writeObject and therefore through replaceObject.
     */
    void marshalValue(Class clazz, Object o) throws IOException{
        MsgOutput out = getMsgOutput();
        if(clazz.isPrimitive()){
            if (clazz==int.class) {
                 out.writeInt(((Integer)o).intValue()); 
                } else if (clazz==boolean.class) {
                 out.writeBoolean(((Boolean)o).booleanValue()); 
                } else if (clazz==byte.class) {
                 out.writeByte(((Byte)o).byteValue()); 
                } else if (clazz==char.class) {
                 out.writeChar(((Character)o).charValue()); 
                } else if (clazz==short.class) {
                 out.writeShort(((Short)o).shortValue()); 
                } else if (clazz==long.class) {
                 out.writeLong(((Long)o).longValue()); 
                } else if (clazz==float.class) {
                 out.writeFloat(((Float)o).floatValue());
                } else if (clazz==double.class) {
                 out.writeDouble(((Double)o).doubleValue());
            } else {
                throw new Error("Unrecognized primitive type: " +clazz);
            }
        }else{
            out.writeObject(o);
        }
    }

    /**
     * Let the transaction machinery know that a call is complete and pass
     * it the transaction context from the receiving side.
     */
    void receivedTxResponse(Object context){
        TransactionInterceptor ti=
        TxHelper.getTransactionManager().getInterceptor();
        try{
            // A failure reported by the interceptor is dropped, so the call result is unaffected.
            ti.receiveResponse(context);
        } catch(java.rmi.RemoteException e){
            // ignored
        }
    }

    /**
     * Returns a MsgOutput to write the arguments of a given outbound request.
     * These arguments are subsequently sent using sendReceive or sendOneWay.
     */
    public MsgOutput getMsgOutput()
    throws java.rmi.RemoteException{
        return muxableObjectOutputStream;
    }

    /**
     * Access the EndPoint.
     */
    public EndPoint getEndPoint(){
        return endPoint;
    }

    /**
     * Send a one-way request.
     */
    public void sendOneWay() throws java.rmi.RemoteException{
        // A one-way call cannot carry a transaction reply, so it is refused unless the method
        // descriptor allows one-way transactional calls. The interceptor is first handed the
        // request's own context, to close out the call before the exception.
        if(txContext!=null && !md.isOnewayTransactionalRequest()){
            receivedTxResponse(txContext);
            throw new MarshalException("One-way calls are prohibited " +
                "when a transaction is associated with the calling thread");
        }
        send();
    }

    /**
     * Send a synchronous request and wait for the response
     */
    public InboundResponse sendReceive()
    throws Throwable{
        // The response stream is bound to this socket before the request is sent.
        AugmentableChunkedInputStream in = 
        	new AugmentableChunkedInputStream(Chunk.getChunk(), 0, muxableSocket);
        send();
        // The reply is read from that stream by InboundResponseJRMP.
        InboundResponse response = 
        	new InboundResponseJRMP(endPoint, md, in);
        // Runs only after a reply has been built, so a failed send never reaches the interceptor.
        receivedTxResponse(response.getTxContext());
        return response;
    }
    
    /**
     * Sends the request; the callback is not used.
     */
    public void sendAsync(AsyncCallback callback)
        throws java.rmi.RemoteException
    {
        // Sends exactly like sendOneWay but without its transaction check; the callback is never
        // invoked.
        send();
    }

    /**
     * Thread-local context is not transferred.
     */
    public void transferThreadLocalContext()
    throws IOException{
    }

    public void setTimeOut(int timeOut){
		this.timeOut = timeOut;
    }

    public void setTxContext(Object txContext)
    throws java.rmi.RemoteException{
		this.txContext = txContext;
		if (customCallInfo != null) {
			customCallInfo.setTransactionContextInfo((PropagationContext)txContext);
		}
    }
    
    public void setReplicaInfo(Object info) throws IOException {
	    if (customCallInfo != null) {	
	        customCallInfo.setReplicationContextInfo(info);
	    }
	    
	} 

    public void setActivationID(Object id) throws IOException {
	    if (customCallInfo != null) {
	        	customCallInfo.setActivationContextInfo(id);
		}
	}

    /**
     * Only type 4, a trace context, is recorded; every other type is ignored.
     */
    public void setContext(int type,Object context) throws IOException {
		switch(type) {
			case 4: // trace context
				if (customCallInfo != null) {
		        	customCallInfo.setTraceContextInfo((byte[])context);
				}
				break;
				
		}
		
    }

    public void setRuntimeMethodDescriptor(RuntimeMethodDescriptor md)
    throws IOException {
        // RuntimeMethodDescriptor is ignored.
    }

    void send() throws MarshalException {
		try {
			// Flushing pushes any block data still held by the object stream into cout, so that
			// writeTo copies the complete message.
			muxableObjectOutputStream.flush();
			OutputStream socketOutputStream = muxableSocket.getSocketOutputStream();
			// Locking the socket's output stream keeps messages from concurrent requests and
			// responses on the same socket from interleaving; OutboundResponseJRMP takes the same
			// lock.
			synchronized (socketOutputStream) {
				cout.writeTo(socketOutputStream);
				socketOutputStream.flush();
			}
            
			if(DEBUG){
				p("... sent");
			}
            
		} catch (IOException ex) {
			if (DEBUG) {
				p("send throws...");
                ex.printStackTrace();
			}
			// Every I/O failure during sending surfaces as a MarshalException carrying the cause.
			throw new MarshalException("Error marshaling request", ex);
		}
    }

}
