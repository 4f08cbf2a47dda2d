package weblogic.security.utils;

import java.util.Properties;

import weblogic.management.security.RealmMBean;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidParameterException;

/**
 * Stand-in for the server's provider utilities around the embedded LDAP store. The in-memory
 * entitlement engine starts empty, so there is no default template to load; LDIF template import
 * and export of that store are not part of this stand-in and refuse.
 */
public final class ProviderUtils {
   private ProviderUtils() {
   }

   public static void loadLDIFAuthorizerTemplate(String domain, RealmMBean realm) {
   }

   public static void loadLDIFRoleMapperTemplate(String domain, RealmMBean realm) {
   }

   public static void checkImportExportDataFormat(String provider, String format, String[] formats) throws InvalidParameterException {
      for (int i = 0; formats != null && i < formats.length; i++) if (formats[i].equals(format)) return;
      throw new InvalidParameterException(provider + " does not support format " + format);
   }

   public static void importRoleMapperLDIFT(String file, Properties constraints, String domain, String realm) throws ErrorCollectionException {
      throw new UnsupportedOperationException("no LDIF template store");
   }

   public static void exportRoleMapperLDIFT(String file, Properties constraints, String domain, String realm) throws ErrorCollectionException {
      throw new UnsupportedOperationException("no LDIF template store");
   }

   public static void exportRoleMapperLDIFT(String file, String resourceId, String domain, String realm) throws ErrorCollectionException {
      throw new UnsupportedOperationException("no LDIF template store");
   }
}
