package weblogic.security.providers.pk.file;

import weblogic.security.providers.pk.CertificateRegistryMBeanImpl;

/**
 * Configuration bean of a certificate registry kept in files instead of the embedded LDAP server:
 * its registry and runtime load CertificateRegistryFileDelegate for a bean of this class. FilePath
 * is the directory of the files (default: the server's root directory, the working directory).
 */
public class FileBasedCertificateRegistryMBeanImpl extends CertificateRegistryMBeanImpl {
   private String _FilePath = ".";

   public String getFilePath() {
      return _FilePath;
   }

   public void setFilePath(String filePath) {
      _FilePath = filePath;
   }
}
