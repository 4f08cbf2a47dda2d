package weblogic.security.providers.authentication;

/** Gives the login modules the user name the directory holds for a certificate. */
public class LDAPX509IdentityAsserterCallbackHandler extends IdentityAsserterCallbackHandler {
    public LDAPX509IdentityAsserterCallbackHandler(String user) {
        super(user);
    }
}
