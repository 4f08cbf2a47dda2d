package weblogic.security.providers.authentication;

/** Gives the login modules the user name a Negotiate token carried. */
public class NegotiateIdentityAsserterCallbackHandler extends IdentityAsserterCallbackHandler {
    public NegotiateIdentityAsserterCallbackHandler(String user) {
        super(user);
    }
}
