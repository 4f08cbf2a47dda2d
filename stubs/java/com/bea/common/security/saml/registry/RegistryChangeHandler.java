package com.bea.common.security.saml.registry;

/** Stand-in for the server's callback of a SAML provider when its partner registry changes. */
public interface RegistryChangeHandler {
   void handleRegistryChange();
}
