package weblogic.security.providers.authentication;

/**
 * Has no members; it serves only as the parameter type of LoggerSpiImpl's delegating constructor.
 */
class AuthenticationSecurityHelper$1 {}
