package weblogic.security.utils;

import weblogic.security.spi.ApplicationInfo.ComponentType;

/** Stand-in for the server's mapping of component types to the entitlement engine's codes. */
public final class CompType {
   public static final int APPLICATION = 0;
   public static final int CONTROL_RESOURCE = 1;
   public static final int EJB = 2;
   public static final int WEBAPP = 3;

   private CompType() {
   }

   public static int getComponentType(ComponentType type) {
      if (type == ComponentType.CONTROL_RESOURCE) return CONTROL_RESOURCE;
      if (type == ComponentType.EJB) return EJB;
      if (type == ComponentType.WEBAPP) return WEBAPP;
      return APPLICATION;
   }
}
