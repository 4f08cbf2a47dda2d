package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;

import sun.rmi.server.UnicastRef;
import sun.rmi.transport.LiveRef;

public class BaseRemoteRef extends UnicastRef implements RemoteRef {

    private static final long serialVersionUID = -6146188232467898269L;

    ContextInfo[]	contextInfoArray;
    
    private int		oid	= -1;

    private long	target	= -1;

    /**
     * Constructs an empty BaseRemoteRef.  This is used for
     * externalization.
     */

    public BaseRemoteRef() {}

    /**
     * creates a BaseRemoteRef to the specified LiveRef
     * @param ref  A LiveRef maintained by <code>BaseRemoteRef</code> 
     */


    public BaseRemoteRef(LiveRef ref) {
	super(ref);
    }

    public BaseRemoteRef(LiveRef ref, int oid, long objRef) {
	super(ref);
	this.oid 	= oid;
	this.target	= objRef;
    }


    /**
     * Returns the underlying LiveRef given a RemoteRef
     */

    public LiveRef getLiveRef() {
	return ref;
    }

    public int getObjectID() {
	return oid;
    }

    public long getIdentity() {
	return target;
    }

    // methods to access and set security context etc for a remote reference	
    ContextInfo getContextInfo(int id) {
	return getContextInfo(id, contextInfoArray);
    }

    private ContextInfo getContextInfo(int id, ContextInfo[] array){
	if(array == null || array.length == 0)
	    return null;

	for(int i = 0; i < array.length; i++) {
	    if(array[i].getID() == id) {
		return array[i];
	    }
	}
	return null;
    }
		
    void addContextInfo(ContextInfo cInfo){
	if(cInfo == null)
	    return;

	contextInfoArray = addContextInfo(cInfo, contextInfoArray);
    }

    private ContextInfo[] addContextInfo(ContextInfo cInfo, ContextInfo[] array) {
	// if we do not have the item return a new one with just the
	// cInfo
	if(array == null || array.length == 0){
	    ContextInfo ret[] = new ContextInfo[1];
	    ret[0] = cInfo;
	    return ret;
	}

	// check if an entry exists, if it does, replace it
	for(int i = 0; i < array.length; i++){
	    if(array[i].getID() == cInfo.id){
		array[i] = cInfo;
		return array;
	    }
	}

	// copy existing items and add the new cInfo item..
	ContextInfo[] ret = new ContextInfo[array.length + 1];

	for(int i = 0; i < array.length; i++)
	    ret[i] = array[i];
	ret[array.length] = cInfo;

	return ret;
    }
    
    private ContextInfo removeContextInfo(int id, ContextInfo[] array) {
	if(array == null || array.length == 0)
	    return null;
	for(int i = 0; i < array.length; i++) {
	    if(array[i].getID() == id) {
		ContextInfo ret = array[i];
		array[i] = null;
		return ret;
	     }
	}
	return null;
    }

    private ContextInfo[] getNewContextInfoArray() {
	if((contextInfoArray == null) || (contextInfoArray.length == 0))
	    return new ContextInfo[0];

	ContextInfo[] ret = new ContextInfo[ contextInfoArray.length];
	for(int i = 0 ; i < contextInfoArray.length; i++)
	    ret[i] = contextInfoArray[i];

	return ret;
    }
    
    // merge received context infos, skipping those with id 3
    private void setContextInfoArray(ContextInfo[] array) {
	for(int i = 0; i < array.length; i++)
	    if(array[i].id != 3)
		addContextInfo(array[i]);
    }	
    

     /**
      * Overriding done() to unmarshal any custom call data from call object 
      * in ref that are stuffed into the call by server and are unknown 
      * to caller application.
      *
      */
     public void done(RemoteCall call) throws RemoteException {
	try {
	    unmarshalCustomCallData(call.getInputStream());
	} catch (IOException ioe){
	    throw new UnmarshalException("Problem in unmarshalCustomCallData",ioe);
        } catch (ClassNotFoundException cnf) {
	    throw new UnmarshalException("Problem in unmarshalCustomCallData",cnf);
	}

	super.done(call);
     }
    
    /**
     * invokes the remote method associated with the method object.
     * param obj The RemoteObject
     * param method The method object associated with the BaseRemoteRef
     * param params The parameters to pass to the remote method
     * param hash The hash of the remote method.
     */
    public Object invoke(Remote obj, Method method, Object[] params, long hash) throws Exception { 

	// creates a connection
	RemoteCall call = newCall(obj instanceof RemoteObject ? (RemoteObject)obj : null, null, -1, hash);

	// write the parameters
	try {
	    ObjectOutput out = call.getOutputStream();
	    Class[] types = method.getParameterTypes();
	    for (int i = 0; i < types.length; i++) {
		marshalValue(types[i], params[i], out);
	    } 
	} catch (IOException ioe) {
	    throw new MarshalException("error marshalling arguments",ioe);
	}

	// make the method call
	invoke(call);

	// read the return places the return value in retval
	Object retval = null;

	try {
	    Class returnType = method.getReturnType();

	    if(returnType != void.class)
		retval = unmarshalValue(returnType, call.getInputStream());
	} catch (IOException ioe) {
	    throw new UnmarshalException("error unmarshalling return",ioe); 
	} catch (ClassNotFoundException cnf) {
	    throw new UnmarshalException("error unmarshalling return",cnf); 
	} finally {
	    try {
		done(call);
	    } catch (IOException ioe){}
	}

	return retval;
    }


    protected void marshalCustomCallData(ObjectOutput out)
        throws IOException
    {
       ContextInfo[] contexts = getNewContextInfoArray();
       out.writeObject(contexts);
    }

    
    protected void unmarshalCustomCallData(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
       ContextInfo[] contexts = (ContextInfo[])in.readObject();
       setContextInfoArray(contexts);
    }

    // *****************************************************************
    // Externalizable support
    // *****************************************************************

    public String getRefClass(ObjectOutput out) { return null; }

    public void writeExternal(ObjectOutput out) throws IOException {
       out.writeBoolean(ref.getClientSocketFactory()!=null);
       if(ref.getClientSocketFactory()!=null) {
          ref.write(out, true);
       } else {
          super.writeExternal(out);
       }
       out.writeInt(oid);
       out.writeLong(target);
       out.writeObject(contextInfoArray);
    }


    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
      if(in.readBoolean()) {
        ref = LiveRef.read(in, true);
      } else {
        super.readExternal(in);
      }
      oid = in.readInt();
      target = in.readLong();
      contextInfoArray = (ContextInfo[])in.readObject();
    }
}
