package weblogic.security.pk;

import java.math.BigInteger;

/** Stand-in for the server's selector of a cert path by the end certificate's issuer DN and serial number. */
public class IssuerDNSerialNumberSelector implements CertPathSelector {
   private final String issuerDN;
   private final BigInteger serialNumber;

   public IssuerDNSerialNumberSelector(String issuerDN, BigInteger serialNumber) {
      this.issuerDN = issuerDN;
      this.serialNumber = serialNumber;
   }

   public String getIssuerDN() { return issuerDN; }

   public BigInteger getSerialNumber() { return serialNumber; }
}
