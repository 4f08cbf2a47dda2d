package weblogic.security.spi;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/** Stand-in for the server's access decision SPI: an authorizer's answer for a subject, its roles and a resource. */
public interface AccessDecision {
   Result isAccessAllowed(Subject subject, Map roles, Resource resource, ContextHandler handler, Direction direction);
   boolean isProtectedResource(Subject subject, Resource resource);
}
