package weblogic.security.providers.saml;

import java.util.Properties;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;

/** The configuration bean of the SAML credential mapper (V1): the source site, its services and the assertions it issues. */
public interface SAMLCredentialMapperMBean extends CredentialMapperMBean {
  Properties getAssertionConfiguration();
  String[] getAssertionRetrievalURIs();
  String getAssertionStoreClassName();
  Properties getAssertionStoreProperties();
  String getCompatibilityObjectName();
  int getCredCacheMinViableTTL();
  int getCredCacheSize();
  String getDefaultPostForm();
  int getDefaultTimeToLive();
  int getDefaultTimeToLiveDelta();
  String getDescription();
  String[] getIntersiteTransferURIs();
  String getIssuerURI();
  int getMinimumParserPoolSize();
  String getName();
  String getNameMapperClassName();
  String getNameQualifier();
  String getProviderClassName();
  weblogic.management.security.RealmMBean getRealm();
  String getSourceIdBase64();
  String getSourceIdHex();
  String getSourceSiteURL();
  String getVersion();
  boolean isArtifactEnabled();
  boolean isPostEnabled();
  void setArtifactEnabled(boolean artifactEnabled) throws javax.management.InvalidAttributeValueException;
  void setAssertionConfiguration(java.util.Properties assertionConfiguration) throws javax.management.InvalidAttributeValueException;
  void setAssertionRetrievalURIs(java.lang.String value[]) throws javax.management.InvalidAttributeValueException;
  void setAssertionStoreClassName(java.lang.String assertionStoreClassName) throws javax.management.InvalidAttributeValueException;
  void setAssertionStoreProperties(java.util.Properties assertionStoreProperties) throws javax.management.InvalidAttributeValueException;
  void setCompatibilityObjectName(java.lang.String compatibilityObjectName) throws javax.management.InvalidAttributeValueException;
  void setCredCacheMinViableTTL(int credCacheMinViableTTL) throws javax.management.InvalidAttributeValueException;
  void setCredCacheSize(int credCacheSize) throws javax.management.InvalidAttributeValueException;
  void setDefaultPostForm(java.lang.String defaultPostForm) throws javax.management.InvalidAttributeValueException;
  void setDefaultTimeToLive(int defaultTimeToLive) throws javax.management.InvalidAttributeValueException;
  void setDefaultTimeToLiveDelta(int defaultTimeToLiveDelta) throws javax.management.InvalidAttributeValueException;
  void setDescription(java.lang.String description) throws javax.management.InvalidAttributeValueException;
  void setIntersiteTransferURIs(java.lang.String value[]) throws javax.management.InvalidAttributeValueException;
  void setIssuerURI(java.lang.String issuerURI) throws javax.management.InvalidAttributeValueException;
  void setMinimumParserPoolSize(int minimumParserPoolSize) throws javax.management.InvalidAttributeValueException;
  void setName(java.lang.String name) throws javax.management.InvalidAttributeValueException;
  void setNameMapperClassName(java.lang.String nameMapperClassName) throws javax.management.InvalidAttributeValueException;
  void setNameQualifier(java.lang.String nameQualifier) throws javax.management.InvalidAttributeValueException;
  void setPostEnabled(boolean postEnabled) throws javax.management.InvalidAttributeValueException;
  void setProviderClassName(java.lang.String providerClassName) throws javax.management.InvalidAttributeValueException;
  void setRealm(weblogic.management.security.RealmMBean realm) throws javax.management.InvalidAttributeValueException;
  void setSourceIdBase64(java.lang.String sourceIdBase64) throws javax.management.InvalidAttributeValueException;
  void setSourceIdHex(java.lang.String sourceIdHex) throws javax.management.InvalidAttributeValueException;
  void setSourceSiteURL(java.lang.String sourceSiteURL) throws javax.management.InvalidAttributeValueException;
  void setVersion(java.lang.String version) throws javax.management.InvalidAttributeValueException;
}
