package weblogic.security.providers.saml;

/**
 * Declares no fields or methods and has no behavior of its own.
 */
class SAMLCreateAssertion$1 {
}
