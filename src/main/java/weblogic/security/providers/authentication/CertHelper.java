/*
 * Splits a certificate's subject DN into RDNs and indexes each value by its upper-cased attribute
 * type, so getValue finds types regardless of case: "cn" finds the value of CN=server1. When a
 * type repeats, the later RDN overwrites the earlier one.
 */
package weblogic.security.providers.authentication;

import java.security.cert.X509Certificate;
import java.util.Hashtable;

import netscape.ldap.LDAPDN;
import netscape.ldap.util.RDN;

public class CertHelper
{
  private Hashtable certRDNs;
  private X509Certificate cert;
  
  public CertHelper(X509Certificate cert)
  {
    this.cert = cert;
    parse();
  }
  
  private void parse()
  {
    String[] rdns = new LDAPDN().explodeDN(this.cert.getSubjectDN().toString(), false);
    
    this.certRDNs = new Hashtable(rdns.length);
    RDN rdn = null;
    for (int i = 0; i < rdns.length; i++)
    {
      rdn = new RDN(rdns[i]);
      this.certRDNs.put(rdn.getType().toUpperCase(), rdn.getValue());
    }
  }
  
  public String getValue(String type)
  {
    return (String)this.certRDNs.get(type.toUpperCase());
  }
}
