package weblogic.security.spi;

/** Stand-in for the server's SPI of providers that keep data per application version. */
public interface VersionableApplicationProvider {
   void createApplicationVersion(String appIdentifier, String sourceAppIdentifier) throws ApplicationVersionCreationException;
   void deleteApplicationVersion(String appIdentifier) throws ApplicationVersionRemovalException;
   void deleteApplication(String appName) throws ApplicationRemovalException;
}
