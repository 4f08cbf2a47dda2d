package weblogic.security.providers.utils;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.service.PasswordValidationService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreNotFoundException;
import com.bea.common.store.service.StoreService;

import java.io.File;
import java.security.KeyStore;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.SecurityServices;
import weblogic.security.utils.KeyStoreUtils;

/**
 * Helpers shared by the security providers.
 */
public class Utils {
    public static final String PASSWORD_VALIDATION_SERVICE_NAME =
        "com.bea.common.security.service.PasswordValidationService";
    public static final String STORE_SERVICE_NAME = "com.bea.common.store.service.StoreService";
    public static final String BOOTSTRAP_SERVICE_NAME = "com.bea.common.store.bootstrap.BootStrapService";
    public static final String LEGACY_ENCRYPTOR_SERVICE_NAME = "com.bea.common.security.legacy.spi.LegacyEncryptorSpi";

    /**
     * Maps a configured control flag (REQUIRED, REQUISITE, SUFFICIENT, OPTIONAL, any case) to
     * the JAAS flag.
     */
    public static LoginModuleControlFlag getLoginModuleControlFlag(String flag) {
        if ("REQUISITE".equalsIgnoreCase(flag)) {
            return LoginModuleControlFlag.REQUISITE;
        }
        if ("SUFFICIENT".equalsIgnoreCase(flag)) {
            return LoginModuleControlFlag.SUFFICIENT;
        }
        if ("OPTIONAL".equalsIgnoreCase(flag)) {
            return LoginModuleControlFlag.OPTIONAL;
        }
        if (flag == null || "REQUIRED".equalsIgnoreCase(flag)) {
            return LoginModuleControlFlag.REQUIRED;
        }
        throw new IllegalArgumentException("unknown control flag " + flag);
    }

    /**
     * The framework's password validation service.
     */
    public static PasswordValidationService getPasswordValidationService(SecurityServices services)
        throws ServiceInitializationException {
        if (!(services instanceof ExtendedSecurityServices)) {
            throw new ServiceInitializationException("no extended security services");
        }
        return (PasswordValidationService)((ExtendedSecurityServices)services).getServices()
            .getService(PASSWORD_VALIDATION_SERVICE_NAME);
    }

    /**
     * Whether providers log the context handler of each request: the system property
     * weblogic.security.providers.logContextHandler set to true.
     */
    public static boolean logContextHandlerEnabled() {
        return Boolean.getBoolean("weblogic.security.providers.logContextHandler");
    }

    /**
     * Logs each name and value of a context handler at debug level.
     */
    public static void logContextHandler(String identifier, LoggerSpi logger, ContextHandler handler) {
        if (logger == null || !logger.isDebugEnabled()) {
            return;
        }
        if (handler == null) {
            logger.debug("ContextHandler for " + identifier + " is null.");
            return;
        }
        logger.debug("Logging ContextHandler for " + identifier);
        String[] names = handler.getNames();
        for (int i = 0; i < names.length; i++) {
            logger.debug("\t" + names[i] + "=" + handler.getValue(names[i]));
        }
    }

    /**
     * The realm's security store; StoreNotFoundException when the realm has none.
     */
    public static StoreService getStoreService(ExtendedSecurityServices services) {
        try {
            return (StoreService)services.getServices().getService(STORE_SERVICE_NAME);
        } catch (ServiceInitializationException e) {
            throw new StoreNotFoundException(e.getMessage(), e);
        }
    }

    public static BootStrapService getBootStrapService(ExtendedSecurityServices services) {
        return (BootStrapService)getService(services, BOOTSTRAP_SERVICE_NAME);
    }

    public static LegacyEncryptorSpi getLegacyEncryptorSpi(ExtendedSecurityServices services) {
        return (LegacyEncryptorSpi)getService(services, LEGACY_ENCRYPTOR_SERVICE_NAME);
    }

    private static Object getService(ExtendedSecurityServices services, String name) {
        try {
            return services.getServices().getService(name);
        } catch (ServiceInitializationException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The keystore file at a location: an absolute path, or a path relative to the directory (the
     * server's); null when there is no such file.
     */
    public static File getFile(String location, String directory) {
        File file = new File(location);
        if (!file.isAbsolute() && directory != null) {
            file = new File(directory, location);
        }
        return KeyStoreUtils.getFile(file.getPath());
    }

    /**
     * The keystore of that type in the file, null (logged at debug level) when it cannot be loaded.
     */
    public static KeyStore load(File file, String passPhrase, String type, LoggerSpi logger) {
        return load(file, passPhrase, type, null, logger);
    }

    /**
     * Likewise through a named JCA provider.
     */
    public static KeyStore load(File file, String passPhrase, String type, String provider, LoggerSpi logger) {
        KeyStore keystore = KeyStoreUtils.load(file, passPhrase, type, provider);
        if (keystore == null && logger != null && logger.isDebugEnabled()) {
            logger.debug("cannot load the " + type + " keystore " + file + (provider == null ? "" : " of " + provider));
        }
        return keystore;
    }

    /**
     * A subject for debug output: the number of principals, then each with its class and name.
     */
    public static String displaySubject(Subject subject) {
        if (subject == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer("Subject: ").append(subject.getPrincipals().size()).append("\n");
        for (Iterator it = subject.getPrincipals().iterator(); it.hasNext(); ) {
            Principal p = (Principal)it.next();
            buf.append("\tPrincipal = ").append(p.getClass()).append("(\"").append(p.getName()).append("\")\n");
        }
        return buf.toString();
    }

    /**
     * An LDAP style pattern ("*" for any text) as a JDOQL matches() pattern.
     */
    public static String convertLDAPPatternForJDO(String pattern) {
        return pattern == null ? null : pattern.replace("*", ".*");
    }

    /**
     * An LDAP style pattern as a Java regular expression: "*" for any text, the other characters
     * literal.
     */
    public static String escapeRegChar(String pattern) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '*') {
                buf.append(".*");
                continue;
            }
            if (checkSpecialChar(c)) {
                buf.append('\\');
            }
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Whether a character has a meaning of its own in a regular expression.
     */
    public static boolean checkSpecialChar(char c) {
        return "\\^$.|?*+()[]{}".indexOf(c) >= 0;
    }
}
