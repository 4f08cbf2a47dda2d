package weblogic.security.providers.saml.registry;

import java.security.cert.X509Certificate;
import java.util.Properties;
import javax.management.InvalidAttributeValueException;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/** The configuration bean of a SAML partner registry: its certificates. */
public interface SAMLPartnerRegistryMBean extends ProviderMBean {
  void advance(String cursor) throws InvalidCursorException;
  boolean certificateExists(String alias) throws InvalidParameterException;
  void close(String cursor) throws InvalidCursorException;
  void copyToDER(String alias, String fileName) throws NotFoundException, InvalidParameterException;
  void copyToPEM(String alias, String fileName) throws NotFoundException, InvalidParameterException;
  void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
  X509Certificate getCertificate(String alias) throws NotFoundException, InvalidParameterException;
  String getCompatibilityObjectName();
  String getCurrentName(String cursor) throws InvalidCursorException;
  String getName();
  RealmMBean getRealm();
  String[] getSupportedExportConstraints();
  String[] getSupportedExportFormats();
  String[] getSupportedImportConstraints();
  String[] getSupportedImportFormats();
  boolean haveCurrent(String cursor) throws InvalidCursorException;
  void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
  String listCertificates(String wildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException;
  void registerCertificate(String alias, String fileName) throws AlreadyExistsException, InvalidParameterException;
  void setCompatibilityObjectName(String objectName) throws InvalidAttributeValueException;
  void setName(String name) throws InvalidAttributeValueException;
  void setRealm(RealmMBean realm) throws InvalidAttributeValueException;
  void setSupportedExportConstraints(String[] constraints) throws InvalidAttributeValueException;
  void setSupportedExportFormats(String[] formats) throws InvalidAttributeValueException;
  void setSupportedImportConstraints(String[] constraints) throws InvalidAttributeValueException;
  void setSupportedImportFormats(String[] formats) throws InvalidAttributeValueException;
  void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException;
}
