package weblogic.security.providers.saml;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/** Maps a Subject or a user name to the name information of the assertions a credential mapper issues. */
public interface SAMLCredentialNameMapper {
  void setNameQualifier(String nameQualifier);

  SAMLNameMapperInfo mapSubject(Subject subject, ContextHandler handler);

  SAMLNameMapperInfo mapName(String name, ContextHandler handler);
}
