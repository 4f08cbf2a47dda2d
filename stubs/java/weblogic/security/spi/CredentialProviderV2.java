package weblogic.security.spi;

/** Stand-in for the server's credential mapping provider SPI. */
public interface CredentialProviderV2 extends SecurityProvider {
   CredentialMapperV2 getCredentialProvider();
}
