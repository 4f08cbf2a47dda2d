/*
 * Builds and sends one JRMP return message on the socket the request arrived on. The whole reply
 * is buffered in a ChunkedDataOutputStream. It consists of the RETURN_DATA byte, then the object
 * stream with the return-type byte and a fresh UID, then the value or throwable, and finally any
 * custom call data. It is copied to the socket under a lock on the socket's output stream.
 * transferThreadLocalContext must run before send for the returned transaction context to be
 * included in the custom call data.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.UID;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.MsgOutput;
import weblogic.rmi.spi.OutboundResponse;
import weblogic.transaction.TransactionInterceptor;
import weblogic.transaction.TxHelper;
import weblogic.transaction.internal.PropagationContext;
import weblogic.utils.Debug;
import weblogic.utils.io.ChunkedDataOutputStream;

/**
 * <p>
 * Processes outbound messages from the server on the same socket
 * on which the request came. The response is buffered and written
 * to the socket when sent.
 * 
 */
class OutboundResponseJRMP implements OutboundResponse {
	
    private static boolean DEBUG = Debug.getCategory("weblogic.jrmp.transport").isEnabled();
    
    private static boolean debugMarshal = Debug.getCategory("weblogic.jrmp.marshal").isEnabled();
    
    private InboundRequestJRMP inboundRequest;	
    
    private MuxableSocketJRMP socket;
    
    private ChunkedDataOutputStream cout;
    
    private MuxableObjectOutputStream muxableObjectOutputStream;

    private void p(String s) {
        System.out.println("<OutboundResponseJRMP: "+inboundRequest.getRequestID() +">: "+s);
    }
    
    private UID uid;
	   
	private ContextInfoList customCallInfo;
    
    OutboundResponseJRMP(InboundRequestJRMP inboundRequest, MuxableSocketJRMP socket, ContextInfoList customCallInfo) {
    	// A new UID per response fills the UID field of the return header.
    	this.uid = new UID();
        this.inboundRequest = inboundRequest;
        this.socket = socket;
        this.customCallInfo = customCallInfo;
    	cout = new ChunkedDataOutputStream();
    	// Written raw, before the object stream's own header, so it is the first byte on the wire.
    	cout.writeByte(ProtocolConstants.RETURN_DATA); // JRMP return message

    }
     
  /**
     Return a MsgOutput to write the return value or a failure
 for this outbound response.
 */ 
 public MsgOutput getMsgOutput() throws RemoteException {
	 if(DEBUG) {
		 p("returns muxableObjectOutputStream");
	 }
	return (MsgOutput)getOutputStream(ProtocolConstants.NORMAL_RETURN);
}


private ObjectOutputStream getOutputStream(byte returnType)throws RemoteException
 {
	// The stream is created once, by the first caller. The return-type byte written here comes
	// from that call, and later calls reuse the stream without writing another.
	if (muxableObjectOutputStream == null) {
		try {
			muxableObjectOutputStream = new MuxableObjectOutputStream(cout, customCallInfo, socket.getChannel());
			muxableObjectOutputStream.writeByte(returnType);
			// The UID follows the return-type byte, completing the return header before any value.
			uid.write(muxableObjectOutputStream);
		} catch (IOException ex) {
			throw new UnmarshalException(ex.getMessage(), ex);
		}
	}
	return muxableObjectOutputStream;
 }

 /**
 * Writes the custom call data and sends the buffered response
 * on the socket.
 */
 public void send() throws RemoteException {
	 if(DEBUG) {
		p("send("+(customCallInfo==null? "null)" : "customCallInfo)"));
	 }
	try {
		ObjectOutputStream os = getOutputStream(ProtocolConstants.NORMAL_RETURN);
		if (customCallInfo != null) {
			// Custom call data follows the return value inside the same object stream.
			customCallInfo.marshalCustomCallData(os);
		}

		os.flush();
		
		if(debugMarshal) {
		   p("Sending:\n " + cout.dumpBuf());
		}

		// A null stream is turned into an IOException so that it is reported the same way as any
		// other write failure.
		OutputStream socketOutputStream = socket.getSocketOutputStream(); // can be null if disconnected
		if (socketOutputStream == null) {
		   throw new IOException("socket closed");
		}
		// Uses the same lock as OutboundRequestJRMP.send, so a reply never interleaves with a
		// request on a shared socket.
		synchronized (socketOutputStream) {
		    cout.writeTo(socketOutputStream);
			socketOutputStream.flush();

		}
	} catch (IOException exio) {
		 if(DEBUG) {
		   p("send throws: ");
		   exio.printStackTrace();
		}
		throw new UnmarshalException("Error marshaling response", exio);
	}

}

/**
 * Writes the throwable as an exceptional return and sends it on the
 * socket; closes the socket if that fails.
 */
 public void sendThrowable(Throwable t){
	 if(DEBUG) {
		p("sendThrowable(" +t.getClass().getName()+")");
	 }
	try {
		// Marks the reply as an exceptional return, unless a stream was already created by
		// getMsgOutput.
		ObjectOutputStream os = getOutputStream(ProtocolConstants.EXCEPTION_RETURN);
		// The throwable goes through replaceObject like any other object written.
		os.writeObject(t);
		os.flush();

		OutputStream socketOutputStream = socket.getSocketOutputStream(); // can be null if the socket has closed
		if (socketOutputStream == null) {
		   throw new IOException("socket closed");
		}
		
		
		if(debugMarshal) {
	   	   p("Sending throwable: "+ t.getClass().getName()+"\n " + cout.dumpBuf());
		}

		synchronized (socketOutputStream) {
		    cout.writeTo(socketOutputStream);
		    socketOutputStream.flush();
		}
		
	} catch (IOException exio) {
		 // No exception escapes this method; a failed throwable send ends with the socket being
		 // closed.
		 if(DEBUG) {
		   p("sendThrowable throws: ");
		   exio.printStackTrace();
		}
		// close the socket
		socket.close();
	}

}


/**
Nothing to close.
 */
 public void close()
 throws IOException {
 }

private boolean responseSet=false;

/**
 * Passes the transaction context of the request to the response, once.
 */
public void transferThreadLocalContext(InboundRequest ir) throws IOException{
	// Guards against a second call; only the first call reaches the interceptor.
	if(responseSet == true){
		return;
	}
	responseSet = true;
	TransactionInterceptor ti = TxHelper.getTransactionManager().getInterceptor();
	// The interceptor turns the request's context into the context to return. It is kept only when
	// custom call info exists, and send later marshals it.
	PropagationContext returnTxContext = (PropagationContext)ti.sendResponse(ir.getTxContext());
	if (returnTxContext != null && customCallInfo != null) {	
		customCallInfo.setTransactionContextInfo(returnTxContext);
	}
}

public void setTxContext(Object txContext) throws java.rmi.RemoteException{
}

public void setReplicaInfo(Object info) throws IOException {		 
} 

public void setContext(int type,Object context) throws IOException {	
}

}
