package weblogic.security.spi;

import java.security.cert.CertPathParameters;
import java.security.cert.X509Certificate;

import weblogic.security.service.ContextHandler;

/** Stand-in for the parameters the server's cert path service hands a provider's JDK validator. */
public interface CertPathValidatorParametersSpi extends CertPathParameters {
   CertPathProvider getCertPathProvider();
   X509Certificate[] getTrustedCAs();
   ContextHandler getContext();
}
