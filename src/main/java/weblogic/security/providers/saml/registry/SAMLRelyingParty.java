package weblogic.security.providers.saml.registry;

/** A relying party of the SAML credential mapper's registry. */
public interface SAMLRelyingParty {
  boolean isEnabled();

  /** The alias of the relying party's SSL client certificate in the registry, or null. */
  String getSSLClientCertAlias();
}
