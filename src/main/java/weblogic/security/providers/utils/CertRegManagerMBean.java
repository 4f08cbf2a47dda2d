package weblogic.security.providers.utils;

import java.security.cert.X509Certificate;
import java.util.Properties;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Management of a certificate registry in the embedded LDAP server by alias: register, list
 * through a cursor, read, copy out, import and export.
 */
public interface CertRegManagerMBean extends ProviderMBean {
   String[] getSupportedImportFormats();
   String[] getSupportedImportConstraints();
   String[] getSupportedExportFormats();
   String[] getSupportedExportConstraints();

   void registerCertificate(String alias, String certificateFile) throws AlreadyExistsException, InvalidParameterException;
   void unregisterCertificate(String alias) throws NotFoundException, InvalidParameterException;
   String listAliases(String aliasWildcard, int maximumToReturn) throws InvalidCursorException, InvalidParameterException;
   X509Certificate getCertificate(String alias) throws NotFoundException, InvalidParameterException;
   boolean aliasExists(String alias) throws InvalidParameterException;
   void copyToPEM(String alias, String certificateFile) throws NotFoundException, InvalidParameterException;
   void copyToDER(String alias, String certificateFile) throws NotFoundException, InvalidParameterException;

   boolean haveCurrent(String cursor) throws InvalidCursorException;
   String getCurrentName(String cursor) throws InvalidCursorException;
   void advance(String cursor) throws InvalidCursorException;
   void close(String cursor) throws InvalidCursorException;

   void importData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
   void exportData(String format, String fileName, Properties constraints) throws InvalidParameterException, ErrorCollectionException;
}
