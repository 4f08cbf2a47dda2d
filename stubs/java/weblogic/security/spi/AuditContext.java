package weblogic.security.spi;

import weblogic.security.service.ContextHandler;

/** Stand-in: an audit event that carries the context of the request. */
public interface AuditContext {
   ContextHandler getContext();
}
