package weblogic.security.providers.saml;

/**
 * A SAML provider's configuration parameter is missing (null value) or bad; the provider logs
 * which one when its initialization stops.
 */
public class SAMLInvalidConfigException extends RuntimeException {
  private final String paramName;
  private final String paramValue;
  private String paramContext;

  public SAMLInvalidConfigException(String paramName, String paramValue) {
    super("invalid SAML configuration parameter " + paramName + ": " + paramValue);
    this.paramName = paramName;
    this.paramValue = paramValue;
  }

  public String getParamName() {
    return paramName;
  }

  public String getParamValue() {
    return paramValue;
  }

  /** Where the parameter was found, when it is part of a larger setting. */
  public String getParamContext() {
    return paramContext;
  }
}
