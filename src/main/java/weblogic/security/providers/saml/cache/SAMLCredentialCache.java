package weblogic.security.providers.saml.cache;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maintains an LRU cache of SAML credentials. Each entry in the cache is keyed
 * using a SAMLCredCacheKey.
 * Each entry in the cache contains the SAML credential to be returned and an 
 * expiration time of when the cache entry is no longer valid.
 * Valid expiration times must be >= 1 and cached objects associated with entries that have 
 * already expired will not be returned.
 * <p>
 * This class dynamically grows the cache up to the maximum specified size.  When the maximum 
 * size is reached the least recently accessed entry is removed from the cache
 * and replaced with the newest entry.
 */
public final class SAMLCredentialCache {

  /**
   * Bounds for the clamped cache size; the default TTL is in seconds.
   */
  private static final int MIN_CACHE_SIZE = 128;
  private static final int MAX_CACHE_SIZE = 8192;
  private static final int DEFAULT_MIN_TTL = 20;
  private static final float LOAD_FACTOR = 0.75f;
  

  /**
   * Access order means get counts as use, so eviction drops the least recently accessed entry, not
   * the oldest inserted.
   */
  private static class LRUCache extends LinkedHashMap {

    LRUCache(LoggerSpi log, int maxCacheSize) {
      // Sized so the map reaches maxSize without rehashing: 128 / 0.75 = 170.67, truncated to 170,
      // plus 1 = 171, and 171 * 0.75 = 128.25 holds all 128 entries.
      super(calculateInitCapacity(maxCacheSize, LOAD_FACTOR), LOAD_FACTOR, true /*accessOrder*/ );
      logger = log;
      maxSize = maxCacheSize;
      logDebug("LRUCache(): Instantiated cache with maxSize=" + maxCacheSize +
        ", initialCapacity=" + calculateInitCapacity(maxCacheSize, LOAD_FACTOR) +
        ", loadFactor=" + LOAD_FACTOR);
    }

    private int maxSize = 0;
    private LoggerSpi logger;
    
    private void logDebug(String msg) {
      if (logger.isDebugEnabled())
        logger.debug("SAMLCredentialCache: " + msg);
    }

    /**
     * Checked after each put, so size never stays above maxSize.
     */
    protected boolean removeEldestEntry(Map.Entry eldest) {
      return size() > maxSize;
    }

    private static int calculateInitCapacity(int size, float loadFactor) {
      // Retrieve the initial capacity given where the map will be maxSize elements
      // at a particular load factor.  Always make room for at least one more
      // element, hence the extra addition.
      return (int)(size / loadFactor) + 1;
    }
  }

  private int maxCacheSize = 0;
  private int minViableTTL = 0;
  private LRUCache cache = null;
  private LoggerSpi LOGGER = null;

  
  /**
   * Logs a debug message if debugging is enabled.
   */
  private void logDebug(String msg) {
    if (LOGGER.isDebugEnabled())
      LOGGER.debug("SAMLCredentialCache: "+msg);
  }
 
  /**
   * Blocks building a cache with no logger, size or TTL.
   */
  private SAMLCredentialCache(){}

  /**
   * Construct a SAMLCredentialCache of maximum size maxCacheSize and minimum viable ttl minViableTTL
   *
   * @param logger logger for debug messages
   * @param maxCacheSize clamped to the range 128..8192
   * @param minViableTTL in seconds; a default of 20 is used if not > 0
   */
  public SAMLCredentialCache(LoggerSpi logger, int maxCacheSize, int minViableTTL){
    this.LOGGER = logger;
    this.maxCacheSize = maxCacheSize;
    this.minViableTTL = minViableTTL;

    // Out-of-range sizes are clamped, never rejected: 10 becomes 128, and 10000 becomes 8192.
    if(maxCacheSize < MIN_CACHE_SIZE){
      logDebug("SAMLCredentialCache(): maxCacheSize value too low, resetting to minimum size " + MIN_CACHE_SIZE);
      this.maxCacheSize = MIN_CACHE_SIZE;
    }
    if(maxCacheSize > MAX_CACHE_SIZE){
      logDebug("SAMLCredentialCache(): maxCacheSize value too high, resetting to maximum size " + MAX_CACHE_SIZE);
      this.maxCacheSize = MAX_CACHE_SIZE;
    }
    if(minViableTTL <= 0){
      logDebug("SAMLCredentialCache(): Using default minViableTTL value "+DEFAULT_MIN_TTL);
      this.minViableTTL = DEFAULT_MIN_TTL;
    }
    logDebug("SAMLCredentialCache(): maxCacheSize="+ maxCacheSize + ", minViableTTL=" + minViableTTL);

    // Converted after defaulting, so the default 20 becomes 20000 ms to match the millisecond
    // times used below.
    this.minViableTTL *= 1000; // convert from seconds to millis.

    cache = new LRUCache(LOGGER,this.maxCacheSize);
  }

  /**
   * Cache the given credential until minViableTTL seconds before its expiration.
   *
   * Caching is ignored if the given parameters are not correct.
   *
   * @param key non-null key associated with this cache entry
   * @param credential non-null credential to be cached
   * @param expires expiration time of credential, must be >= 1
   */
  public synchronized void cacheCredential(SAMLCredCacheKey key, Object credential, long expires) {
    // expires is in epoch milliseconds, the same scale as System.currentTimeMillis, and zero or
    // negative values are ignored.
    if(key == null || credential == null || expires < 1)  {
      return;
    }
    logDebug("cacheCredential: Caching credential");
    // Putting an existing key replaces its entry. Example: expires T with a 20 s TTL stores T -
    // 20000. A credential already within 20 s of expiry is stored expired and never returned.
    cache.put(key, new Entry(credential,expires-minViableTTL)); // keep credential for minViableTTL secs less.
  }
  
  /**
   * Return a credential cached with the given key, if it exists and is not expired.
   *
   * A null will be returned if the key is null
   * A null will be returned if the key is not found in the cache 
   * A null will be returned if the credential has already expired
   *
   * @param key non-null key to find credential
   * @return credential if key is found in cache and not expired, else null
   */
  public synchronized Object  getCachedCredential(SAMLCredCacheKey key) {
    // All access is synchronized because an access-ordered LinkedHashMap reorders itself on get,
    // so even lookups change the structure.
    if(key == null) {
      return null;
    }
    Entry e = (Entry)cache.get(key);
    if (e != null) {
      // Check for expiration.
      long cTime = System.currentTimeMillis();
      // An expiration equal to the current time still counts as valid.
      if (e.getExpiration() >= cTime ) {
        logDebug("getCachedCredential: Returning cached credential");
        return e.getCredential();
      }
      else {
        logDebug("getCachedCredential: Cached credential expired, not returned");
        // attribute expired - remove it from the cache
        cache.remove(key);
      }
    }
    logDebug("getCachedCredential: Cached credential not found");
    return null;
  }

  /**
   * Removes all cached credentials, if any.
   */
  public synchronized void flushCache() {
    cache.clear();
  }
  
  private class Entry {
    private Object credential = null;
    private long expiration = 0;
    public Entry(Object c, long e) {
      this.credential = c;
      this.expiration= e;
    }
    public Object getCredential() {
      return credential;
    }
    public long getExpiration() {
      return expiration;
    }
  }
}
