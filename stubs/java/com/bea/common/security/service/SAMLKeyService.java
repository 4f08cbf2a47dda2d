package com.bea.common.security.service;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import weblogic.security.spi.KeyStoreProvider;

/**
 * Stand-in for the server's SAML key service: the keys and trusted CAs of the server's SSL
 * configuration, read from the realm's keystore provider (its private key store and root CA store)
 * at each call. The server's SSL identity is a key entry named by alias with its pass phrase.
 */
public class SAMLKeyService {
   private KeyStoreProvider keystores;
   private String identityAlias;
   private String identityPassPhrase;

   /** The keystore provider whose stores the server's SSL configuration uses. */
   public void setKeyStoreProvider(KeyStoreProvider keystores) { this.keystores = keystores; }

   /** The server's SSL identity: an alias of the private key store and the key's pass phrase. */
   public void setServerIdentity(String alias, String passPhrase) {
      identityAlias = alias;
      identityPassPhrase = passPhrase;
   }

   public String getServerIdentityAlias() { return identityAlias; }

   public String getServerIdentityPassPhrase() { return identityPassPhrase; }

   /** The private key entry of the alias got with the pass phrase, null when there is none or the pass phrase is wrong. */
   public KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias, String passPhrase) {
      KeyStore ks = keystores == null ? null : keystores.getPrivateKeyStore();
      if (ks == null || alias == null) return null;
      try {
         if (!ks.entryInstanceOf(alias, KeyStore.PrivateKeyEntry.class)) return null;
         return (KeyStore.PrivateKeyEntry)ks.getEntry(alias, new KeyStore.PasswordProtection(passPhrase == null ? new char[0] : passPhrase.toCharArray()));
      } catch (Exception e) {
         return null;
      }
   }

   /** The trusted CA certificates of the root CA store. */
   public List<X509Certificate> getTrustedCAs() {
      KeyStore ks = keystores == null ? null : keystores.getRootCAKeyStore();
      if (ks == null) return Collections.emptyList();
      List<X509Certificate> l = new ArrayList<X509Certificate>();
      try {
         for (String alias : Collections.list(ks.aliases())) {
            if (ks.getCertificate(alias) instanceof X509Certificate) l.add((X509Certificate)ks.getCertificate(alias));
         }
      } catch (java.security.KeyStoreException e) {
         throw new IllegalStateException(e);
      }
      return l;
   }
}
