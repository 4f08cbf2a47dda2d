package weblogic.security.spi;

import javax.security.auth.Subject;

import weblogic.security.service.ContextHandler;

/**
 * Stand-in for the server's credential mapper: the credentials of a type that an initiator (a
 * subject, or a user name) has for a resource, asked for by a requestor.
 */
public interface CredentialMapperV2 {
   Object[] getCredentials(Subject requestor, Subject initiator, Resource resource, ContextHandler handler, String credType);

   Object getCredential(Subject requestor, String initiator, Resource resource, ContextHandler handler, String credType);
}
