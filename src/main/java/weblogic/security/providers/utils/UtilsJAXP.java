package weblogic.security.providers.utils;

import com.bea.common.security.service.JAXPFactoryService;

import weblogic.security.spi.SecurityServices;

/**
 * The server's JAXP factory service, from which providers get their XML parser and transformer
 * factories.
 */
public class UtilsJAXP {
    public static final String JAXP_FACTORY_SERVICE_NAME = "com.bea.common.security.service.JAXPFactoryService";

    public static JAXPFactoryService getJAXPFactoryService(SecurityServices services) {
        return (JAXPFactoryService)Utils.getService(services, JAXP_FACTORY_SERVICE_NAME);
    }
}
