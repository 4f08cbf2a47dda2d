package weblogic.jms.adapter51;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

public class Util {

    public static PasswordCredential 
        getPasswordCredential(final ManagedConnectionFactory mcf, 
            final Subject subject,
            final ConnectionRequestInfo cxRequestInfo) throws ResourceException {

        //If the ConnectionRequestInfo carries both a username and a password, 
        //those define the credentials. Otherwise the PasswordCredential held 
        //by the Subject for this ManagedConnectionFactory is used. Without a 
        //Subject no credentials are returned.

        PasswordCredential pc = null;
        // A null request info passes the cast, but any type other than JMSConnectionRequestInfo
        // throws ClassCastException here.
        JMSConnectionRequestInfo jmsCxInfo = (JMSConnectionRequestInfo) cxRequestInfo;

        //username/password in the ConnectionRequestInfo defines the credentials
        if (jmsCxInfo != null &&
                jmsCxInfo.getUser() != null &&
                jmsCxInfo.getPassword() != null) {
            // A user with a null password does not count and falls through to the Subject.
            pc = new PasswordCredential(jmsCxInfo.getUser(), jmsCxInfo.getPassword().toCharArray()); 
            pc.setManagedConnectionFactory(mcf);
        } else if (subject != null) {
            //Get the JMS credentials matching the ManagedConnectionFactory
            Set jmsCreds = (Set) AccessController.doPrivileged(new PrivilegedAction() {
                    public Object run() {
                        // The read runs under doPrivileged so that reading the Subject's private
                        // credentials is checked against this class's permissions rather than its
                        // callers'.
                        return subject.getPrivateCredentials(PasswordCredential.class);
                    }
                });
            for(Iterator itr = jmsCreds.iterator(); itr.hasNext(); ) {
                PasswordCredential tmpPc = (PasswordCredential) itr.next();
                //Compare this ManagedConnectionFactory with what is in the credentials.
                if(tmpPc.getManagedConnectionFactory().equals(mcf)) {
                    // The first credential bound to this factory wins; any later ones are ignored.
                    pc = tmpPc;
                    break;
                }
            }
            if(pc == null) {
                //No credential in the Subject belongs to this factory
                throw new javax.resource.spi.SecurityException ("No PasswordCredential found");
            }
        }
        // Null when there is no Subject and no complete user/password pair.
        return pc;
    }
    
    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null string.
     */
    public static boolean isEqual(String first, String second) {
        if(first == null) {
            return (second == null);
        } else {
            return first.equals(second);
        }
    }
}
