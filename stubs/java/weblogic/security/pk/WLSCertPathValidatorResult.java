package weblogic.security.pk;

import java.security.cert.CertPathValidatorResult;

/** Stand-in for the server's cert path validator result: the path is valid. */
public class WLSCertPathValidatorResult implements CertPathValidatorResult {
   public Object clone() { return this; }
}
