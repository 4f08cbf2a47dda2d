package weblogic.security.providers.saml;

import java.util.Collection;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/** A credential name mapper that also gives the attribute statements of the issued assertion. */
public interface SAMLCredentialAttributeMapper {
  Collection<SAMLAttributeStatementInfo> mapAttributes(Subject subject, ContextHandler handler);
}
