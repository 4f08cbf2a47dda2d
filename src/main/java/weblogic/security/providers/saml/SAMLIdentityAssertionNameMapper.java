package weblogic.security.providers.saml;

import java.util.Collection;

import weblogic.security.service.ContextHandler;

/** Maps the name information of an asserted SAML subject to a local user and group names. */
public interface SAMLIdentityAssertionNameMapper {
  String mapNameInfo(SAMLNameMapperInfo info, ContextHandler handler);

  Collection mapGroupInfo(SAMLNameMapperInfo info, ContextHandler handler);

  /** The name of the attribute that carries the groups. */
  String getGroupAttrName();

  String getGroupAttrNamespace();
}
