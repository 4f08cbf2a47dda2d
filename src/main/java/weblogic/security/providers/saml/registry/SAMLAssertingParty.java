package weblogic.security.providers.saml.registry;

/** An asserting party of the SAML identity asserter's registry. */
public interface SAMLAssertingParty {
  boolean isEnabled();

  /** The alias of the certificate that verifies the party's assertion signatures, or null. */
  String getAssertionSigningCertAlias();

  /** The alias of the certificate that verifies the party's protocol message signatures, or null. */
  String getProtocolSigningCertAlias();
}
