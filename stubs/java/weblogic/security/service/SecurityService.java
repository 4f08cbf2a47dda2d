// Stand-in for the server's security service type.
package weblogic.security.service;

public interface SecurityService {
  enum ServiceType { AUTHENTICATION }
}
