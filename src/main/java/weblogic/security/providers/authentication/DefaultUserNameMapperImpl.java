/*
 * Derives a user name from either the subject of the first certificate in a chain or an encoded
 * distinguished name. It reads one subject DN attribute and can cut the value at a delimiter. The
 * attribute name and delimiter are fixed at construction. Both mapping methods turn the attribute
 * name into an integer code with mapAttrTypeToInt and pass that code to
 * SSLCertUtility.getSubjectDNValue. Empty input, an unrecognized attribute name, an absent
 * attribute value and each caught parsing exception all yield null rather than an exception.
 */
package weblogic.security.providers.authentication;

import com.rsa.certj.cert.CertificateException;
import com.rsa.certj.cert.NameException;
import com.rsa.certj.cert.X500Name;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

import weblogic.security.shared.LoggerWrapper;
import weblogic.security.utils.SSLCertUtility;

public class DefaultUserNameMapperImpl
  implements UserNameMapper
{
  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");

  /**
   * Attribute names accepted for the subject DN attribute; mapAttrTypeToInt matches the same
   * strings ignoring case, so "cn" works like "CN".
   */
  public static final String COMMON_NAME_ATTR_TYPE = "CN";

  public static final String COUNTRY_ATTR_TYPE = "C";

  public static final String EMAIL_ATTR_TYPE = "E";

  public static final String LOCALITY_ATTR_TYPE = "L";

  public static final String ORGANIZATION_ATTR_TYPE = "O";

  public static final String ORGANIZATIONAL_UNIT_ATTR_TYPE = "OU";

  public static final String STATE_ATTR_TYPE = "S";

  public static final String STREET_ATTR_TYPE = "STREET";

  /**
   * Not checked for null here; a null attribute makes mapAttrTypeToInt throw NullPointerException
   * on the first mapping call.
   */
  private String attribute;
  /**
   * When this is null or empty, the attribute value is returned whole.
   */
  private String delimiter;

  public DefaultUserNameMapperImpl(String subjectDNAttribute, String attributeDelimiter)
  {
    this.attribute = subjectDNAttribute;
    this.delimiter = attributeDelimiter;

    if (log.isDebugEnabled())
      log.debug("Creating Default User Name Mapper Implementation with Subject DN of " + this.attribute + " and delimiter of " + this.delimiter);
  }

  /**
   * Only certs[0] is examined; the rest of the chain and the clientcert flag do not affect the
   * result.
   */
  public String mapCertificateToUserName(X509Certificate[] certs, boolean clientcert) {
    if ((certs == null) || (certs.length == 0) || (certs[0] == null)) {
      if (log.isDebugEnabled()) log.debug("No certs, returning null username");
      return null;
    }
    X509Certificate cert = certs[0];

    if (this.log.isDebugEnabled()) {
      this.log.debug("Map certificate to user name, subject is " + cert.getSubjectDN());
    }
    int attrType = mapAttrTypeToInt(this.attribute);
    if (this.log.isDebugEnabled()) {
      this.log.debug("Map certificate to user name, attr type is " + attrType);
    }
    // -1 means the configured attribute name matched none of the supported types, so no name can
    // be produced.
    if (attrType == -1) {
      return null;
    }

    String attrValue = null;
    try
    {
      attrValue = SSLCertUtility.getSubjectDNValue(cert, attrType);
      if (attrValue == null)
        return null;
    }
    catch (NameException ne) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, name exception is " + ne);
      }
      return null;
    }
    catch (CertificateException ce) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, cert exception is " + ce);
      }
      return null;
    }
    catch (CertificateEncodingException ce) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, cert encoding exception is " + ce);
      }
      return null;
    }

    // Keeps only the text before the first delimiter: with delimiter "." a value "bob.admin"
    // becomes "bob", and a value without the delimiter is returned unchanged.
    if ((this.delimiter != null) && (this.delimiter.length() > 0) && (attrValue.indexOf(this.delimiter) != -1))
    {
      attrValue = attrValue.substring(0, attrValue.indexOf(this.delimiter));
    }

    if (this.log.isDebugEnabled()) {
      this.log.debug("Map certificate to user name, username is " + attrValue);
    }
    return attrValue;
  }

  public String mapDistinguishedNameToUserName(byte[] distinguishedName)
  {
    if ((distinguishedName == null) || (distinguishedName.length == 0)) {
      if (log.isDebugEnabled()) log.debug("No distinguished name, returning null username");
      return null;
    }

    if (this.log.isDebugEnabled()) {
      this.log.debug("Map DN to user name, DN is " + distinguishedName);
    }
    int attrType = mapAttrTypeToInt(this.attribute);
    if (this.log.isDebugEnabled()) {
      this.log.debug("Map DN to user name, attr type is " + attrType);
    }
    if (attrType == -1) {
      return null;
    }

    X500Name x500Name = null;
    try
    {
      // A NameException from parsing the bytes ends the mapping with null, the same as a missing
      // attribute.
      x500Name = new X500Name(distinguishedName, 0, 0);
    }
    catch (NameException ne) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, name exception is " + ne);
      }
      return null;
    }

    String attrValue = null;
    try
    {
      attrValue = SSLCertUtility.getSubjectDNValue(x500Name, attrType);
      if (attrValue == null)
        return null;
    }
    catch (NameException ne) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, name exception is " + ne);
      }
      return null;
    }
    catch (CertificateEncodingException ce) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, cert encoding exception is " + ce);
      }
      return null;
    }
    catch (CertificateException ce) {
      if (this.log.isDebugEnabled()) {
        this.log.debug("Map DN to user name, cert exception is " + ce);
      }
      return null;
    }

    // This is the same delimiter cut as in mapCertificateToUserName, so both inputs yield the same
    // name for the same DN.
    if ((this.delimiter != null) && (this.delimiter.length() > 0) && (attrValue.indexOf(this.delimiter) != -1))
    {
      attrValue = attrValue.substring(0, attrValue.indexOf(this.delimiter));
    }

    if (this.log.isDebugEnabled()) {
      this.log.debug("Map DN to user name, username is " + attrValue);
    }
    return attrValue;
  }

  /**
   * A chain of case-insensitive comparisons gives each accepted name its own code for
   * getSubjectDNValue; any other string falls through to -1.
   */
  private int mapAttrTypeToInt(String attrType)
  {
    int attr = -1;

    if (attrType.equalsIgnoreCase("CN")) {
      attr = 0;
    } else if (attrType.equalsIgnoreCase("C")) {
      attr = 1;
    } else if (attrType.equalsIgnoreCase("E")) {
      attr = 7;
    } else if (attrType.equalsIgnoreCase("L")) {
      attr = 2;
    } else if (attrType.equalsIgnoreCase("O")) {
      attr = 4;
    } else if (attrType.equalsIgnoreCase("OU")) {
      attr = 5;
    } else if (attrType.equalsIgnoreCase("S")) {
      attr = 3;
    } else if (attrType.equalsIgnoreCase("STREET"))
    {
      attr = 9;
    }

    return attr;
  }
}
