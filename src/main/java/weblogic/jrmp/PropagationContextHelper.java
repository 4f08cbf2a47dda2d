/*
 * Carries a transaction context across RMI calls in place of the raw context. One constructor asks
 * the transaction interceptor for a request context for a URL. The other hands a received context,
 * unwrapped if it is itself a helper, to the interceptor and keeps any failure. Serialization
 * writes the held context, not the helper, by way of writeReplace.
 */
package weblogic.jrmp;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;

import weblogic.transaction.TransactionHelper;
import weblogic.transaction.TransactionInterceptor;
import weblogic.transaction.TxHelper;
import weblogic.transaction.internal.TransactionHelperImpl;

/**
 * Helper for propagating transaction contexts with RMI calls.
 * It serializes as the transaction context it holds.
 *
 */

public class PropagationContextHelper implements Serializable{
    Object txContext=null;

    static{
	// Runs when the class loads; any other helper already installed is replaced with
	// TransactionHelperImpl.
	if (!(TransactionHelper.getTransactionHelper() instanceof TransactionHelperImpl))
		TransactionHelper.setTransactionHelper(new TransactionHelperImpl());
    }

	/**
	 * Used to supply a context for an outgoing call.
	 */
	public PropagationContextHelper(String url) throws java.rmi.RemoteException{
        // A RemoteException from sendRequest propagates to the caller.
        txContext= TxHelper.getTransactionManager().getInterceptor().sendRequest(url);
	}

	/**
	 * Used to process a received TX Context.
	 */
	public PropagationContextHelper(Object context) throws java.rmi.RemoteException{
        if(context instanceof PropagationContextHelper){
            // Unwraps one level, so the interceptor receives the context itself and never a
            // helper.
            context=((PropagationContextHelper)context).getTxContext();
        }
		TransactionInterceptor interceptor=
            TxHelper.getTransactionManager().getInterceptor();
		try{
			interceptor.receiveResponse(context);
		}catch(java.rmi.RemoteException e){
			// The failure becomes the held result; on success txContext stays null, so
			// getTxContext returns either null or the exception.
			txContext=e;
		}
	}

	/**
	 * Accessor method to get the result.
	 */
	public Object getTxContext(){
    	if(txContext instanceof PropagationContextHelper){
			// A helper nested inside a helper is rejected.
			throw new weblogic.utils.AssertionError("Illegal nested propagation context detected");
		}
		return txContext;
	}

	/**
	 * Serializes as the held transaction context.
	 */
	protected final Object writeReplace() throws ObjectStreamException{
		// Serialization substitutes the held value, so a helper is never written itself; a null
		// context is written as null.
		return txContext;
	}
}
