/*
 * Caches name mapper objects by class name so that each class is instantiated once and shared
 * across calls. getNameMapper looks a name up in the map; on a miss it loads the class, builds it,
 * checks that it is of the requested type, and caches it. flushNameMapperCache empties the cache,
 * and both methods synchronize on the instance.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.HashMap;

import weblogic.security.spi.SecurityServices;

public class SAMLNameMapperCache {

  private HashMap mapperMap = null;
  private SecurityServices services = null;
  private LoggerSpi logger = null;

  public SAMLNameMapperCache(LoggerSpi logger, SecurityServices services) {
    this.services = services;
    this.logger = logger;
    mapperMap = new HashMap();
  }

  protected void logDebug(String method, String info) {
    if (logger == null) {
      return;
    }

    String msg = "SAMLNameMapperCache." + method + ": " + info;
    if (logger.isDebugEnabled()) {
      logger.debug(msg);
    }
  }
  
  /**
   * Returns null for a null or empty name, a null class, a class that cannot be loaded or built,
   * or an object of the wrong type. Failures are never cached, so they are retried on each call.
   */
  public synchronized Object getNameMapper(String name, Class cls) {
    
    if(name == null || name.length() == 0 || cls == null) {
      logDebug("getNameMapper", "Invalid name or class");
      return null;
    }
    
    Object obj = null;
    
    obj = mapperMap.get(name);
    
    if(obj != null) {
      logDebug("getNameMapper", "Found name mapper in the cache");
    }
    else {
      logDebug("getNameMapper", "Not found name mapper in the cache, try to create one");
      
      // SAMLNameMapperImpl is created with the security services,
      // any other name mapper class through its no-arg constructor.
      try {
        Class clz = Class.forName(name);
        
        if(clz.equals(SAMLNameMapperImpl.class)) {
          logDebug("getNameMapper", "create SAMLNameMapperImpl name mapper");
          obj = new SAMLNameMapperImpl(services);
        }
        else {
          obj = clz.newInstance();
        }
      } catch (Exception e) {
        logDebug("getNameMapper", "Unable to instantiate name mapper class '"
          + name + "':" + e.toString());
        return null;
      }
      
      /**
       * Look for cases where the class is not of the right impl
       */
      if(!cls.isInstance(obj)) {
          logDebug("getNameMapper","Class '"+name+"' is not an instance of "+cls.getName());
        return null;
      }
      
      mapperMap.put(name, obj);
    }
    
    // A cached entry may be requested with a different cls than it was stored under. It then
    // yields null but stays cached.
    if(!cls.isInstance(obj)) {
      logDebug("getNameMapper","Class '"+name+"' is not an instance of "+cls.getName());
      return null;
    }

    return obj;
  }

  public synchronized void flushNameMapperCache() {
    // Replacing the map drops every cached instance, so the next lookup of each name builds a new
    // one.
    mapperMap = new HashMap();
  }

}
