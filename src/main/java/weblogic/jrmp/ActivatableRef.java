package weblogic.jrmp;

import sun.rmi.transport.LiveRef;

public class ActivatableRef extends BaseRemoteRef {
    
    public ActivatableRef() {
        super();
    }

    public ActivatableRef(LiveRef ref) {
        super(ref);
    }

    public ActivatableRef(LiveRef ref, Object activationID, int oid, long target) {
	super(ref, oid, target);
        addContextInfo(new ActivationContextInfo(activationID));
    }
}
