/*
 * Management implementation for the SAML credential mapper MBean, with static default URI lists
 * and derived source-ID values. getSourceIdHex and getSourceIdBase64 read the configured source
 * site URL through the MBean proxy and pass it to SAMLUtil, so both values follow that URL
 * whenever it changes.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.saml.utils.SAMLUtil;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.credentials.CredentialMapperImpl;

/**
 *  <code> SAMLCredentialMapperImpl </code> Class that implements the methods of the 
 *  credentialmapper configuration MBean.
 *
 */
public class SAMLCredentialMapperImpl  
	extends CredentialMapperImpl 
{
	
    	private LoggerSpi LOGGER = null;       
    	/**
    	 * Constructor for SAMLCredentialMapperImpl.
    	 */
    	public SAMLCredentialMapperImpl(ModelMBean base) throws MBeanException {
		super(base);
    	}
	 /**
     * Get default URIs for Artifact/Post intersite Transfer
     * @return default intersite transfer URIs
     */
    	public static String[] defaultIntersiteTransferURIs() {
			// Each call builds a new array, so a caller can change the result without affecting
			// later defaults.
			String[] uris =
		{"/samlits_ba/its/post","/samlits_ba/its/artifact",
		"/samlits_cc/its/post","/samlits_cc/its/artifact"};
				return uris;
    	}

    	public static String[] defaultAssertionRetrievalURIs() {
		String []uris = {"/samlars/ars"};
		return uris;
    	}
	
	public String getSourceIdHex() throws MBeanException {
		// The cast assumes the proxy is a SAMLCredentialMapperMBean. The value is recomputed on
		// every call, never stored.
		SAMLCredentialMapperMBean proxy = (SAMLCredentialMapperMBean)getProxy();
		return SAMLUtil.calculateSourceIdHex(proxy.getSourceSiteURL());
	}

	public String getSourceIdBase64() throws MBeanException {
		SAMLCredentialMapperMBean proxy = (SAMLCredentialMapperMBean)getProxy();
		return SAMLUtil.calculateSourceIdBase64(proxy.getSourceSiteURL());
	}


}
