package weblogic.security.providers.saml;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The name information of a SAML subject: name, name qualifier and format, the group names with
 * the attribute (name and namespace) that carries them, and the authentication method. Groups
 * given as principals are kept by their names.
 */
public class SAMLNameMapperInfo {
  private String name;
  private String nameQualifier;
  private String nameFormat;
  private Collection groups;
  private String groupAttrName;
  private String groupAttrNamespace;
  private String authenticationMethod;

  public SAMLNameMapperInfo() {
  }

  /** The groups attribute is the default mapper's. */
  public SAMLNameMapperInfo(String nameQualifier, String name, Collection groups) {
    this.nameQualifier = nameQualifier;
    this.name = name;
    setGroups(groups);
    this.groupAttrName = "Groups";
    this.groupAttrNamespace = "urn:bea:security:saml:groups";
  }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getNameQualifier() { return nameQualifier; }

  public void setNameQualifier(String nameQualifier) { this.nameQualifier = nameQualifier; }

  public String getNameFormat() { return nameFormat; }

  public void setNameFormat(String nameFormat) { this.nameFormat = nameFormat; }

  /** The group names. */
  public Collection getGroups() { return groups; }

  public void setGroups(Collection groups) {
    if (groups == null) {
      this.groups = null;
      return;
    }
    this.groups = new ArrayList();
    for (Iterator it = groups.iterator(); it.hasNext(); ) {
      Object g = it.next();
      this.groups.add(g instanceof Principal ? ((Principal)g).getName() : g);
    }
  }

  public String getGroupAttrName() { return groupAttrName; }

  public void setGroupAttrName(String groupAttrName) { this.groupAttrName = groupAttrName; }

  public String getGroupAttrNamespace() { return groupAttrNamespace; }

  public void setGroupAttrNamespace(String groupAttrNamespace) { this.groupAttrNamespace = groupAttrNamespace; }

  public String getAuthenticationMethod() { return authenticationMethod; }

  public void setAuthenticationMethod(String authenticationMethod) { this.authenticationMethod = authenticationMethod; }
}
