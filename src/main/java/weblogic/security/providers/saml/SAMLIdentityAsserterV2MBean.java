package weblogic.security.providers.saml;

import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLAssertingParty;

/** The configuration bean of the SAML identity asserter V2: its settings, asserting parties and certificates. */
public interface SAMLIdentityAsserterV2MBean extends IdentityAsserterMBean {
  int getMinimumParserPoolSize();
  void setMinimumParserPoolSize(int size) throws InvalidAttributeValueException;
  String getNameMapperClassName();
  void setNameMapperClassName(String name) throws InvalidAttributeValueException;
  void setName(String name) throws InvalidAttributeValueException;
  String[] getSupportedExportConstraints();
  String[] getSupportedExportFormats();
  String[] getSupportedImportConstraints();
  String[] getSupportedImportFormats();
  String listAssertingParties(String wildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException;
  String listCertificates(String wildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException;
  boolean haveCurrent(String cursor) throws InvalidCursorException;
  String getCurrentName(String cursor) throws InvalidCursorException;
  void advance(String cursor) throws InvalidCursorException;
  void close(String cursor) throws InvalidCursorException;
  boolean assertingPartyExists(String partnerId) throws InvalidParameterException;
  SAMLAssertingParty getAssertingParty(String partnerId) throws NotFoundException, InvalidParameterException;
  void addAssertingParty(SAMLAssertingParty partner) throws InvalidParameterException, CreateException;
  void updateAssertingParty(SAMLAssertingParty partner) throws NotFoundException, InvalidParameterException;
  void removeAssertingParty(String partnerId) throws NotFoundException, InvalidParameterException;
  SAMLAssertingParty newAssertingParty();
  void registerCertificate(String alias, String fileName) throws AlreadyExistsException, InvalidParameterException;
  void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException;
  X509Certificate getCertificate(String alias) throws NotFoundException, InvalidParameterException;
  boolean certificateExists(String alias) throws InvalidParameterException;
  void copyToPEM(String alias, String fileName) throws NotFoundException, InvalidParameterException;
  void copyToDER(String alias, String fileName) throws NotFoundException, InvalidParameterException;
  void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
  void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
}
