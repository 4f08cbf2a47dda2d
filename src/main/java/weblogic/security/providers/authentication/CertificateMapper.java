/*
 * Contract for objects that supply a user base DN string.
 */
package weblogic.security.providers.authentication;

public abstract interface CertificateMapper
{
  public abstract String getUserBaseDN();
}
