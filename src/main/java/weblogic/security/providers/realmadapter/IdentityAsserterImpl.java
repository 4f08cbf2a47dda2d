package weblogic.security.providers.realmadapter;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Vector;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

import weblogic.security.SecurityService;
import weblogic.security.acl.BasicRealm;
import weblogic.security.acl.DefaultUserInfoImpl;
import weblogic.security.acl.SSLUserInfo;
import weblogic.security.acl.Security;
import weblogic.security.acl.User;
import weblogic.security.acl.internal.AuthenticatedUser;
import weblogic.security.acl.internal.ClusterRealm;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.utils.SSLCertUtility;

/**
 * The Realm Adapter IdentityAsserterImpl implementation
 */
public final class IdentityAsserterImpl
implements IdentityAsserter
{
    private static LoggerWrapper log =
        LoggerWrapper.getInstance("SecurityAtn");
    /**
     * Keys take the supported type's spelling, which the framework asserts with, whatever the case
     * of the configured active type that matched it.
     */
    private HashMap activeTokenTypes = new HashMap(2);  // at most 2 possibles
    private BasicRealm wlRealm = null;
    private String wlRealmName = null;

    /*
    Identity Assertion can be performed for the following token types:
    1.  AuthenticatedUser
    2.  X.509                (certificate)

    An Identity Asserter for an Active Token Type is created if the
    Active Token Type is also on the Supported Token list.  It is stored
    in a hash table keyed by the token type, and assertIdentity() looks
    the asserter up there.  An active token type that is not supported
    fails the initialization.
    */

    IdentityAsserterImpl(String[] tokenTypes, String[] supportedTypes, boolean auxSubjectCreate) {

        // A null realm does not stop construction; assertIdentity rejects every call later.
        wlRealm = Security.getRealm();
        if (wlRealm != null) {
            wlRealmName = wlRealm.getName();
        }

        // With no active types, no asserter is registered and every assertion fails as "Not
        // Active".
        if (tokenTypes != null && tokenTypes.length != 0) {

            if (supportedTypes != null && supportedTypes.length != 0) {
                // Type check:
                // For each Active Token, find its supported type implementation
                // if present in supportedTypes array.  If not a supportedType
                // the initialization fails.

                boolean match;
                // Only the first occurrence of each known type registers an asserter. A repeated
                // or other supported type counts as a match but adds nothing to the map.
                boolean foundI0 = false;
                boolean foundI1 = false;

                for (int i=0; i<tokenTypes.length; i++) {
                    match=false;
                    if (log.isDebugEnabled()) log.debug("  Active Token: "+tokenTypes[i]);

                    // linear search with a short circuit
                    for (int j=0; j<supportedTypes.length && !match; j++) {
                        if (tokenTypes[i].equalsIgnoreCase(supportedTypes[j])) {
                            match = true;
                            if (!foundI0 && tokenTypes[i].equalsIgnoreCase("AuthenticatedUser")) {
                                foundI0 = true;
                                activeTokenTypes.put(supportedTypes[j], new AuIdentityAsserterImpl());
                            } else if (!foundI1 && tokenTypes[i].equalsIgnoreCase("X.509")) {
                                foundI1 = true;
                                activeTokenTypes.put(supportedTypes[j], new X509IdentityAsserterImpl());
                                // Start certificate authentication for the realm
                                SecurityService.getSecurityService().initializeCertAuthentication();
                                if (log.isDebugEnabled()) log.debug("  CertAuthentication Initialized");
                            }
                        }
                    }
                    // Every active type must appear in the supported list, otherwise
                    // initialization fails.
                    if (!match) {
                        throw new ProviderInitializationException("Unknown Token Type " + tokenTypes[i]);
                    }
                }

            } else {
                throw new ProviderInitializationException("No Supported Token Types");
            }

        } else {
            if (log.isDebugEnabled()) log.debug("  No Active Tokens");
        }
    }


     /**
     *  Assert the identity represented by the token by delegating to the
     *  asserter registered for the token type.
     * @param type String constant representing token type.
     * @param token Token that represents an authenticated user
     * @return CallbackHandler CallbackHandler configured with the principal's name
     * @throws IdentityAssertionException if the realm is not configured, the
     *                                    token type is not active or the
     *                                    assertion fails.
     * @see IdentityAsserter
     */
    public CallbackHandler assertIdentity(String type, Object token)
    throws IdentityAssertionException
    {
        if(wlRealm == null) {
            throw new IdentityAssertionException("Realm Adapter Realm Not Configured");
        }

        Object obj=activeTokenTypes.get(type);
        if(obj==null) {
            // The type is not on the Active Token list
            throw new IdentityAssertionException("Token Type " + type + " Not Active");
        }
        IdentityAsserter ia=(IdentityAsserter)obj;
        return ia.assertIdentity(type, token);
    }


    /*
     *                X.509 Identity Asserter
     */
    final class X509IdentityAsserterImpl
    implements IdentityAsserter
    {
        public CallbackHandler assertIdentity(String type, Object token)
        throws IdentityAssertionException
        {
            X509Certificate certChain[] = null;

            try {
                // Both the javax.security.cert and the java.security.cert certificate array types
                // are accepted.
                if (token instanceof javax.security.cert.X509Certificate[]) {
                    certChain = SSLCertUtility.toJavaX509(
                        (javax.security.cert.X509Certificate[])token);
                } else if (token instanceof X509Certificate[]) {
                    certChain = (X509Certificate[])token;
                } else {
                    throw new IdentityAssertionException("Token not " +
                        "of type X.509");
                }
            } catch (Exception e) {
                // This catch also wraps the "not of type X.509" exception thrown above, so that
                // case reads "Unable to convert X.509 token: Token not of type X.509".
                throw new IdentityAssertionException("Unable to convert X.509 " +
                    "token: " + e.getMessage());
            }

            Vector chain = new Vector();
            // An empty array gives an empty chain, which is passed to the realm unchanged.
            for(int index = 0; index < certChain.length; index ++) {
                chain.addElement(certChain[index]);
            }

            SSLUserInfo sslUserInfo= new SSLUserInfo(new DefaultUserInfoImpl());
            sslUserInfo.setSSLCertificates(chain);

            // Get the user in the user wlRealm identified by the X.509 certificate
            // chain.
            User user = wlRealm.getUser(sslUserInfo);

            if (user == null) {
                throw new IdentityAssertionException(
                    "CertAuthenticator Failed in Realm Adapter realm " +
                    wlRealmName);
            }

            String username = user.getName();
            if (log.isDebugEnabled()) log.debug("Identity Assertion for X.509 " +
                username);
            return new RealmAdapterCallbackHandler(username);
        }
    }


    /*
     *                Authenticated User Identity Asserter
     */
    final class AuIdentityAsserterImpl
    implements IdentityAsserter
    {
        public CallbackHandler assertIdentity(String type, Object token)
        throws IdentityAssertionException
        {
            // Generate a CallbackHandler for this principal.
            if (token == null || !(token instanceof AuthenticatedUser)) {
                throw new IdentityAssertionException("Token not of type " +
                "AuthenticatedUser");
            }

            AuthenticatedUser au = (AuthenticatedUser)token;
            String username = au.getName();

            // The user must be verified before a handler carrying its name is issued.
            if (!ClusterRealm.THE_ONE.verify(au)) {
                throw new IdentityAssertionException("Unable to verify " +
                    username);
            }

            if (log.isDebugEnabled()) log.debug("Identity Assertion for "
                + "AuthenticatedUser " + username);
            return new RealmAdapterCallbackHandler(username);
        }
    }


    /*
     *                RealmAdapterCallbackHandler
     *
     * The CallbackHandler returned from assertIdentity(); it supplies the
     * asserted user name to NameCallbacks.
     */
    final class RealmAdapterCallbackHandler implements CallbackHandler {

        private String username;

        public RealmAdapterCallbackHandler(String username) {
            this.username = username;
        }

        public void handle(Callback[] callbacks)
            throws UnsupportedCallbackException {

            // Every callback must be a NameCallback. The first other type aborts, and any
            // NameCallbacks earlier in the array have already been filled. An empty array does
            // nothing.
            for (int i=0; i<callbacks.length; i++) {
                if (!(callbacks[i] instanceof NameCallback)) {
                    throw new UnsupportedCallbackException(callbacks[i],
                        "Unrecognized Callback");
                }
                NameCallback nc=(NameCallback)callbacks[i];
                nc.setName(this.username);
            }
        }
    }


}
