package weblogic.security.providers.saml;

import java.lang.reflect.UndeclaredThrowableException;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.IdentityAsserterMBeanImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLAssertingParty;

/**
 * Configuration bean of the SAML identity asserter V2, created by SAMLIdentityAsserterV2MBeanBinder,
 * with the defaults of SAMLIdentityAsserterV2MBeanImplBeanInfo; its operations go to its customizer
 * SAMLIdentityAsserterV2Impl, whose MBeanException they rethrow undeclared.
 */
public class SAMLIdentityAsserterV2MBeanImpl extends IdentityAsserterMBeanImpl implements SAMLIdentityAsserterV2MBean {
  private static final String[] TYPES = {"SAML.Assertion", "SAML.Assertion64", "SAML.Assertion.DOM"};
  private String _Name = "SAMLIdentityAsserterV2";
  private int _MinimumParserPoolSize = 5;
  private String _NameMapperClassName = "";
  private SAMLIdentityAsserterV2Impl _customizer;

  public SAMLIdentityAsserterV2MBeanImpl() {
    try {
      _customizer = new SAMLIdentityAsserterV2Impl(new RequiredModelMBeanWrapper(this));
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String getName() { return _Name; }

  public void setName(String name) throws InvalidAttributeValueException { _Name = name == null ? null : name.trim(); }

  public RealmMBean getRealm() { return _customizer.getRealm(); }

  public String getProviderClassName() { return "weblogic.security.providers.saml.SAMLIdentityAsserterV2ProviderImpl"; }

  public String getDescription() { return "WebLogic SAML Identity Assertion Provider. Supports Security Assertion Markup Language v1.1."; }

  public String getVersion() { return "2.0"; }

  public String[] getSupportedTypes() { return TYPES.clone(); }

  public int getMinimumParserPoolSize() { return _MinimumParserPoolSize; }

  public void setMinimumParserPoolSize(int size) throws InvalidAttributeValueException { _MinimumParserPoolSize = size; }

  public String getNameMapperClassName() { return _NameMapperClassName; }

  public void setNameMapperClassName(String name) throws InvalidAttributeValueException { _NameMapperClassName = name; }

  public String[] getSupportedExportConstraints() { return new String[] {"Partners", "Certificates", "Passwords"}; }

  public String[] getSupportedExportFormats() { return new String[] {"XML Partner Registry", "JKS KeyStore", "LDIF Template"}; }

  public String[] getSupportedImportConstraints() { return new String[] {"Partners", "Certificates", "ImportMode"}; }

  public String[] getSupportedImportFormats() { return new String[] {"XML Partner Registry", "JKS KeyStore"}; }

  public String listAssertingParties(String wildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException {
    try {
      return _customizer.listAssertingParties(wildcard, maxToReturn);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String listCertificates(String wildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException {
    try {
      return _customizer.listCertificates(wildcard, maxToReturn);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public boolean haveCurrent(String cursor) throws InvalidCursorException {
    try {
      return _customizer.haveCurrent(cursor);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public String getCurrentName(String cursor) throws InvalidCursorException {
    try {
      return _customizer.getCurrentName(cursor);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void advance(String cursor) throws InvalidCursorException {
    try {
      _customizer.advance(cursor);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void close(String cursor) throws InvalidCursorException {
    try {
      _customizer.close(cursor);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public boolean assertingPartyExists(String partnerId) throws InvalidParameterException {
    try {
      return _customizer.assertingPartyExists(partnerId);
    } catch (MBeanException | NotFoundException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public SAMLAssertingParty getAssertingParty(String partnerId) throws NotFoundException, InvalidParameterException {
    try {
      return _customizer.getAssertingParty(partnerId);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void addAssertingParty(SAMLAssertingParty partner) throws InvalidParameterException, CreateException {
    try {
      _customizer.addAssertingParty(partner);
    } catch (MBeanException | AlreadyExistsException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void updateAssertingParty(SAMLAssertingParty partner) throws NotFoundException, InvalidParameterException {
    try {
      _customizer.updateAssertingParty(partner);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void removeAssertingParty(String partnerId) throws NotFoundException, InvalidParameterException {
    try {
      _customizer.removeAssertingParty(partnerId);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public SAMLAssertingParty newAssertingParty() {
    try {
      return _customizer.newAssertingParty();
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void registerCertificate(String alias, String fileName) throws AlreadyExistsException, InvalidParameterException {
    try {
      _customizer.registerCertificate(alias, fileName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException {
    try {
      _customizer.unregisterCertificate(alias);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public X509Certificate getCertificate(String alias) throws NotFoundException, InvalidParameterException {
    try {
      return _customizer.getCertificate(alias);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public boolean certificateExists(String alias) throws InvalidParameterException {
    try {
      return _customizer.certificateExists(alias);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void copyToPEM(String alias, String fileName) throws NotFoundException, InvalidParameterException {
    try {
      _customizer.copyToPEM(alias, fileName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void copyToDER(String alias, String fileName) throws NotFoundException, InvalidParameterException {
    try {
      _customizer.copyToDER(alias, fileName);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
    try {
      _customizer.importData(format, fileName, constraints);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }

  public void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException {
    try {
      _customizer.exportData(format, fileName, constraints);
    } catch (MBeanException e) {
      throw new UndeclaredThrowableException(e);
    }
  }
}
