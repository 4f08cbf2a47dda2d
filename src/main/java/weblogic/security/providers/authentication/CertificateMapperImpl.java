/*
 * Builds a user base DN from a comma-separated mapping template and an X.509 certificate. The
 * two-argument constructor stores both and parses at once. The no-argument constructor and the
 * setters never trigger parsing, so getUserBaseDN then stays null.
 */
package weblogic.security.providers.authentication;

import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

import netscape.ldap.util.DN;
import netscape.ldap.util.RDN;

public class CertificateMapperImpl
  implements CertificateMapper
{
  private String certMapping;
  private String userBaseDN;
  private X509Certificate cert;
  public static String CERT_SUBJECT = "$subj.";
  private static String MAPPING_TOKEN = ",";
  
  public CertificateMapperImpl() {}
  
  public CertificateMapperImpl(String certMapping, X509Certificate cert)
  {
    setCertMapping(certMapping);
    setCertificate(cert);
    parse();
  }
  
  public void setCertMapping(String certMapping)
  {
    this.certMapping = certMapping;
  }
  
  public String getCertMapping()
  {
    return this.certMapping;
  }
  
  public void setCertificate(X509Certificate cert)
  {
    this.cert = cert;
  }
  
  public X509Certificate getCertificate()
  {
    return this.cert;
  }
  
  private void parse()
  {
    StringTokenizer tokenizer = new StringTokenizer(getCertMapping(), MAPPING_TOKEN);
    
    String token = null;
    String type = null;
    String value = null;
    String certRDNValue = null;
    
    DN dn = new DN();
    CertHelper certHelper = new CertHelper(getCertificate());
    dn.setDNType(DN.RFC);
    
    RDN mappingRDN = null;
    while (tokenizer.hasMoreTokens())
    {
      token = tokenizer.nextToken();
      mappingRDN = new RDN(token);
      // A value that starts with $subj. is replaced by the subject value of the named type; for
      // example, ou=$subj.cn with subject CN=user1,O=Example gives ou=user1. Other RDNs are copied
      // unchanged.
      if (mappingRDN.getValue().startsWith(CERT_SUBJECT))
      {
        type = mappingRDN.getType();
        value = mappingRDN.getValue().substring(CERT_SUBJECT.length());
        // If the subject has no RDN of that type, the concatenation writes the text null as the
        // value, for example ou=null.
        certRDNValue = certHelper.getValue(value.toUpperCase());
        dn.addRDNToBack(new RDN(type + "=" + certRDNValue));
      }
      else
      {
        dn.addRDNToBack(mappingRDN);
      }
    }
    this.userBaseDN = dn.toString();
  }
  
  public String getUserBaseDN()
  {
    return this.userBaseDN;
  }
}
