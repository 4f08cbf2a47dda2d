package weblogic.security.spi;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/** Stand-in for the server's role mapper SPI: the roles (by name) a subject has for a resource. */
public interface RoleMapper {
   Map getRoles(Subject subject, Resource resource, ContextHandler handler);
}
