package weblogic.security.providers.saml.cache;

import java.util.Map;

/**
 * The key of a cached SAML credential: the initiator (a Subject or a user name), the credential
 * type and the request's context elements.
 */
public final class SAMLCredCacheKey {
  private final Object initiator;
  private final String credType;
  private final Map contextElements;

  public SAMLCredCacheKey(Object initiator, String credType, Map contextElements) {
    this.initiator = initiator;
    this.credType = credType;
    this.contextElements = contextElements;
  }

  public boolean equals(Object o) {
    if (!(o instanceof SAMLCredCacheKey)) return false;
    SAMLCredCacheKey k = (SAMLCredCacheKey)o;
    return same(initiator, k.initiator) && same(credType, k.credType) && same(contextElements, k.contextElements);
  }

  public int hashCode() {
    return (initiator == null ? 0 : initiator.hashCode()) * 31 * 31 + (credType == null ? 0 : credType.hashCode()) * 31
      + (contextElements == null ? 0 : contextElements.hashCode());
  }

  private static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
