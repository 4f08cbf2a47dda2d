package weblogic.security.providers.saml;

import java.util.Collection;

import weblogic.security.service.ContextHandler;

/** An identity assertion name mapper that also takes the attribute statements of the assertion. */
public interface SAMLIdentityAssertionAttributeMapper {
  void mapAttributeInfo(Collection<SAMLAttributeStatementInfo> attributes, ContextHandler handler);
}
