package weblogic.security.providers.utils;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.service.PasswordValidationService;

import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.SecurityServices;

/**
 * Helpers shared by the security providers.
 */
public class Utils {
    public static final String PASSWORD_VALIDATION_SERVICE_NAME =
        "com.bea.common.security.service.PasswordValidationService";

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
}
