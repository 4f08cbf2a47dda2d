package weblogic.security.providers.saml;

import java.util.Collection;

/** A SAML attribute: name, namespace and values. */
public class SAMLAttributeInfo {
  private final String attributeName;
  private final String attributeNamespace;
  private final Collection<String> attributeValues;

  public SAMLAttributeInfo(String attributeName, String attributeNamespace, Collection<String> attributeValues) {
    this.attributeName = attributeName;
    this.attributeNamespace = attributeNamespace;
    this.attributeValues = attributeValues;
  }

  public String getAttributeName() { return attributeName; }

  public String getAttributeNamespace() { return attributeNamespace; }

  public Collection<String> getAttributeValues() { return attributeValues; }
}
