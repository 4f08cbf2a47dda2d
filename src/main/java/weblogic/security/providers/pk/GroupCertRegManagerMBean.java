package weblogic.security.providers.pk;

import java.security.cert.X509Certificate;
import java.util.Properties;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Management of the trust groups of a certificate registry: groups, the certificates registered
 * in them, copies to and from files and JKS keystores, import and export.
 */
public interface GroupCertRegManagerMBean extends ProviderMBean {
   String[] getSupportedImportFormats();
   String[] getSupportedImportConstraints();
   String[] getSupportedExportFormats();
   String[] getSupportedExportConstraints();

   void registerCertificate(String[] trustGroups, String alias, String certificateFile) throws ErrorCollectionException, InvalidParameterException;
   void addCertificateToTrustGroups(String[] trustGroups, String alias) throws NotFoundException, ErrorCollectionException, InvalidParameterException;
   void unregisterCertificate(String[] trustGroups, String alias) throws ErrorCollectionException, InvalidParameterException;
   void removeCertificate(String alias) throws NotFoundException, InvalidParameterException;
   void createTrustGroup(String trustGroup) throws AlreadyExistsException, InvalidParameterException;
   void removeTrustGroup(String trustGroup) throws NotFoundException, InvalidParameterException;
   String listTrustGroups(String trustGroupWildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException;
   String listAliasesByTrustGroup(String trustGroup, String aliasWildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException;
   boolean trustGroupExists(String trustGroup) throws InvalidParameterException;
   X509Certificate getCertificate(String trustGroup, String alias) throws NotFoundException, InvalidParameterException;
   String[] getTrustGroups(String alias) throws InvalidParameterException;
   boolean aliasExists(String trustGroup, String alias) throws InvalidParameterException;
   boolean isAliasRegistered(String alias) throws InvalidParameterException;
   void copyToPEM(String trustGroup, String alias, String fileName) throws NotFoundException, InvalidParameterException;
   void copyToDER(String trustGroup, String alias, String fileName) throws NotFoundException, InvalidParameterException;
   void copyToJKS(String trustGroup, String fileName) throws NotFoundException, InvalidParameterException, ErrorCollectionException;
   void copyFromJKS(String trustGroup, String fileName) throws NotFoundException, InvalidParameterException, ErrorCollectionException;

   boolean haveCurrent(String cursor) throws InvalidCursorException;
   String getCurrentName(String cursor) throws InvalidCursorException;
   void advance(String cursor) throws InvalidCursorException;
   void close(String cursor) throws InvalidCursorException;

   void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
   void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
}
