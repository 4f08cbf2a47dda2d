package com.bea.common.security.jdkutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the server's access to the web container's security services, one per realm, registered by the host. */
public class ServletAccess {
   private static final ServletAccess INSTANCE = new ServletAccess();
   private final Map<String, ServletInfoSpi> infos = new ConcurrentHashMap<String, ServletInfoSpi>();

   public static ServletAccess getInstance() { return INSTANCE; }

   public void setServletInfo(String realm, ServletInfoSpi info) { infos.put(realm, info); }

   public ServletInfoSpi getServletInfo(String realm) {
      ServletInfoSpi info = infos.get(realm);
      if (info == null) throw new IllegalStateException("no servlet services for realm " + realm);
      return info;
   }
}
