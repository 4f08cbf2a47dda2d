package com.bea.common.security.utils;

/** Stand-in for the server's description of one LDAP server an authenticator connects to. */
public class LDAPServerInfo {
   private final boolean useLocalConnection;
   private final String host;
   private final int port;
   private final boolean sslEnabled;
   private final String principal;
   private String credential;
   private final boolean cacheEnabled;
   private final int cacheSize;
   private final int cacheTTL;
   private final int connectionRetryLimit;

   /** The cache settings are those of a connection's search cache (size in kilobytes, TTL in seconds). */
   public LDAPServerInfo(boolean useLocalConnection, String host, int port, boolean sslEnabled, String principal,
                         String credential, boolean cacheEnabled, int cacheSize, int cacheTTL, int connectionRetryLimit) {
      this.useLocalConnection = useLocalConnection;
      this.host = host;
      this.port = port;
      this.sslEnabled = sslEnabled;
      this.principal = principal;
      this.credential = credential;
      this.cacheEnabled = cacheEnabled;
      this.cacheSize = cacheSize;
      this.cacheTTL = cacheTTL;
      this.connectionRetryLimit = connectionRetryLimit;
   }

   public boolean getUseLocalConnection() { return useLocalConnection; }
   public String getHost() { return host; }
   public int getPort() { return port; }
   public boolean isSSLEnabled() { return sslEnabled; }
   public String getPrincipal() { return principal; }
   public String getCredential() { return credential; }
   public void setCredential(String credential) { this.credential = credential; }
   public boolean getCacheEnabled() { return cacheEnabled; }
   public int getCacheSize() { return cacheSize; }
   public int getCacheTTL() { return cacheTTL; }
   public int getConnectionRetryLimit() { return connectionRetryLimit; }
}
