package com.bea.common.security.service;

/** Stand-in for the server's SSL socket factory lookup used by LDAP providers. */
public interface LDAPSSLSocketFactoryLookupService {
   javax.net.ssl.SSLSocketFactory getSSLSocketFactory();
}
