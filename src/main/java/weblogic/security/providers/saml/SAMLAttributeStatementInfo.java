package weblogic.security.providers.saml;

import java.util.ArrayList;
import java.util.Collection;

/** The attributes of one SAML attribute statement. */
public class SAMLAttributeStatementInfo {
  private final Collection<SAMLAttributeInfo> attributes = new ArrayList<SAMLAttributeInfo>();

  public void addAttributeInfo(SAMLAttributeInfo info) {
    attributes.add(info);
  }

  public Collection<SAMLAttributeInfo> getAttributeInfo() {
    return attributes;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("attribute statement");
    for (SAMLAttributeInfo a : attributes) sb.append(' ').append(a.getAttributeName()).append(a.getAttributeValues());
    return sb.toString();
  }
}
