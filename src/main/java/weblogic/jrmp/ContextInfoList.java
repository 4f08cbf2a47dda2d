package weblogic.jrmp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.Set;

import javax.security.auth.login.LoginException;

import weblogic.security.SimpleCallbackHandler;
import weblogic.security.SubjectUtils;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.auth.login.PasswordCredential;
import weblogic.security.service.PrincipalAuthenticator;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityService;
import weblogic.security.service.SecurityServiceManager;
import weblogic.transaction.internal.PropagationContext;
import weblogic.utils.Debug;

public class ContextInfoList
{

	/** @undocumented */
	static void printMessage(String message)
	{
		System.out.println("<ContextInfoList>: " + message);
	}

	private final static AuthenticatedSubject kernelID =
							(AuthenticatedSubject) AccessController
									.doPrivileged(PrivilegedActions.getKernelIdentityAction());

	ArrayList customCallInfo;

	int referenceContextIndex = -1;
	int activationContextIndex = -1;
	int securityContextIndex = -1;
	int replicationContextIndex = -1;
	int transactionContextIndex = -1;
	int traceContextIndex = -1;

	private static boolean DEBUG =
		Debug.getCategory("weblogic.JRMPSecurity").isEnabled();


	/**
	 * ContextInfo constructor: unmarshals and processes the data in the
	 * custom call data area if necessary.
	 */
	public ContextInfoList(ObjectInput in) throws MarshalException {
		try {
			ContextInfo cci[] = (ContextInfo[])in.readObject();
			if ( cci != null ) {
				for (int i = 0; i < cci.length; i ++ ) {
					if ( cci[i] != null ) {
						// keep the original set data around
						getCustomCallInfo().add(cci[i]);

						switch ( cci[i].getID() ) {
							case ContextInfo.ReferenceContextInfoID: {
								referenceContextIndex = i;
								break;
							}
							case ContextInfo.ActivationContextInfoID: {
								activationContextIndex = i;
								break;
							}
							case ContextInfo.SecurityContextInfoID: {
								securityContextIndex = i;
								break;
							}
							case ContextInfo.ReplicationContextInfoID: {
								replicationContextIndex = i;
								break;
							}
							case ContextInfo.TransactionContextInfoID: {
								transactionContextIndex = i;
								break;
							}
							case ContextInfo.TraceContextInfoID:
								traceContextIndex = i;
								break;
							default: {
								// leave it in the list for retransmission
							}
						}

					}
				}
			}
		} catch (IOException ioe) {
			throw new MarshalException(
					"Could not read custom call data", ioe);
		} catch (ClassNotFoundException cnfe) {
			throw new MarshalException(
					"Could not read custom call data", cnfe);
		}

	}

	ArrayList getCustomCallInfo()
	{
		if ( customCallInfo == null ) {
			customCallInfo = new ArrayList();
		}

		return customCallInfo;
	}

	void marshalCustomCallData(ObjectOutput outs) throws IOException {
		outs.writeObject(toArray());
	}

	ContextInfo[] toArray()
	{
		ContextInfo[] result;

		if ( customCallInfo == null ) {
			return new ContextInfo[0];
		} else {
			Object[] objs = customCallInfo.toArray();

			if (objs.length == 0) {
				return new ContextInfo[0];
			}

			result = new ContextInfo[objs.length];
			// copy all of the objects in
			for (int i = 0; i < objs.length; i++) {
				result[i] = (ContextInfo)objs[i];
			}
		}

		return result;
	}

	ActivationContextInfo getActivationContextInfo()
	{
		if(activationContextIndex == -1)
			return null;

		return (ActivationContextInfo)getCustomCallInfo()
			.get(activationContextIndex);
	}
	
	public Object getActivationID()
	{
		if(activationContextIndex == -1)
			return null;

		return getActivationContextInfo().getActivationID();
	}

	void setActivationContextInfo(Object a) {
		if (a == null) return;

		getCustomCallInfo().add(new ActivationContextInfo(a));
	}

	SecurityContextInfo getSecurityContextInfo()
	{
		if(securityContextIndex == -1)
			return null;

		return (SecurityContextInfo)getCustomCallInfo().get(securityContextIndex);
	}

	AuthenticatedSubject getAuthenticatedSubject()
	{
		if (securityContextIndex == -1)
		{
			return SubjectUtils.getAnonymousSubject();
		}
		else
		{
			if (DEBUG) printMessage(" have SecurityContextInfo = " +
					(SecurityContextInfo)getCustomCallInfo().get(securityContextIndex));
			SecurityContextInfo sci =
				(SecurityContextInfo)getCustomCallInfo().get(securityContextIndex);
			String username = sci.getPrincipalName();
			String password = sci.getCredential();
			if (DEBUG) printMessage("SecurityContextInfo authenticate username =" + username + ", password = " + (password == null ? null : "****"));

			PrincipalAuthenticator pa = getPrincipalAuthenticator();
			if ((username != null) && (username.length() != 0))
			{
				try {
				  AuthenticatedSubject subject = pa.authenticate(
					 new SimpleCallbackHandler(username, password));

					// attach the password credential to the authenticated subject
					PasswordCredential cred = new PasswordCredential(username, password);
					Set creds = subject.getPrivateCredentials(kernelID);
					creds.add(cred);

					if (DEBUG) printMessage("SecurityContextInfo returns subject");
					return subject;
				} catch (LoginException le) {
					le.printStackTrace();
					throw new SecurityException( "User failed to be authenticated: " + le.getMessage());
				}
			}
			else
			{
				return SubjectUtils.getAnonymousSubject();
			}
		}
	}

	private static PrincipalAuthenticator mypa;

	PrincipalAuthenticator getPrincipalAuthenticator()
	{
		if (mypa==null)
		{
			mypa = (PrincipalAuthenticator)
				SecurityServiceManager.getSecurityService(kernelID, "weblogicDEFAULT", 
						SecurityService.ServiceType.AUTHENTICATION);
		}
		return mypa;
	}

	ReplicationContextInfo getReplicationContextInfo()
	{
		if(replicationContextIndex == -1)
			return null;

		return (ReplicationContextInfo)getCustomCallInfo().get(replicationContextIndex);
	}

	void setReplicationContextInfo(Object o) {
		if (o == null) return;
	}

	// may return null
	PropagationContext getPropagationContext() {
		if (transactionContextIndex == -1)
			return null;
		return ((TransactionContextInfo)getCustomCallInfo()
					.get(transactionContextIndex)).getPropagationContext();
	}

	void setTransactionContextInfo(PropagationContext pc) {
		if (pc == null) return; // just give up: no propagation to be done
		getCustomCallInfo().add(new TransactionContextInfo(pc));
	}

	byte[] getTraceContextInfo() {
		if (traceContextIndex == -1)
			return null;
		return ((TraceContextInfo)getCustomCallInfo()
					.get(traceContextIndex)).getTraceContext();
	}

	void setTraceContextInfo(byte[] toc) {
		if (toc == null) return; // just give up: no propagation to be done
		getCustomCallInfo().add(new TraceContextInfo(toc));
	}
}
