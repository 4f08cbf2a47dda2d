package weblogic.security.spi;

import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;

/** Stand-in for the server's cert path provider SPI: a JDK cert path builder and validator. */
public interface CertPathProvider extends SecurityProvider {
   CertPathBuilder getCertPathBuilder();
   CertPathValidator getCertPathValidator();
}
