package weblogic.jrmp;

import sun.rmi.transport.LiveRef;

class AuthenticatorRef extends BaseRemoteRef {

    public AuthenticatorRef() {}

    public AuthenticatorRef(LiveRef ref, String user, String pw, int oid, long target) {
	super(ref, oid, target);
	addContextInfo(new SecurityContextInfo(user, pw));
    }
}
