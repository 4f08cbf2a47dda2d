package com.bea.common.security.saml.manager;

import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import com.bea.common.security.service.SAMLKeyService;

/**
 * Stand-in for the server's SAML key manager: the key and certificate chain that sign assertions
 * and that identify the server as an SSL client. A V1 manager uses the server's SSL identity for
 * both; a V2 manager signs with the key alias and pass phrase its provider configures.
 */
public class SAMLKeyManager {
   /** A private key with its certificate chain. */
   public static class KeyInfo {
      private final Key key;
      private final X509Certificate[] chain;

      KeyInfo(KeyStore.PrivateKeyEntry entry) {
         key = entry.getPrivateKey();
         Certificate[] c = entry.getCertificateChain();
         chain = Arrays.copyOf(c, c.length, X509Certificate[].class);
      }

      public Key getKey() { return key; }

      /** The end certificate. */
      public Certificate getCert() { return chain[0]; }

      public List<X509Certificate> getCertAsList() { return Arrays.asList(chain); }
   }

   private final SAMLKeyService keys;
   private final boolean v1;
   private String alias;
   private String passPhrase;

   private SAMLKeyManager(SAMLKeyService keys, boolean v1) {
      this.keys = keys;
      this.v1 = v1;
   }

   public static SAMLKeyManager getV1Manager(SAMLKeyService keys) { return new SAMLKeyManager(keys, true); }

   public static SAMLKeyManager getManager(SAMLKeyService keys) { return new SAMLKeyManager(keys, false); }

   /** The signing key of a V2 manager. */
   public synchronized void setAssertionsKeyAliasInfo(String alias, String passPhrase) {
      this.alias = alias;
      this.passPhrase = passPhrase;
   }

   /** Whether the alias and pass phrase give a private key. */
   public boolean checkAssertionsKeyConfiguration(String alias, String passPhrase) {
      return keys.getPrivateKeyEntry(alias, passPhrase) != null;
   }

   /** The assertion signing key, null when it cannot be got. */
   public synchronized KeyInfo getAssertionSigningKeyInfo() {
      return v1 ? getSSLClientIdentityKeyInfo() : keyInfo(keys.getPrivateKeyEntry(alias, passPhrase));
   }

   /** The server's SSL identity key, null when it cannot be got. */
   public KeyInfo getSSLClientIdentityKeyInfo() {
      return keyInfo(keys.getPrivateKeyEntry(keys.getServerIdentityAlias(), keys.getServerIdentityPassPhrase()));
   }

   private static KeyInfo keyInfo(KeyStore.PrivateKeyEntry entry) {
      return entry == null ? null : new KeyInfo(entry);
   }
}
