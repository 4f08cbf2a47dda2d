package weblogic.security.utils;

/** Stand-in for the server's watch on the admin server: the realm host is the admin server, up unless set down. */
public final class AdminServerListener {
   private static volatile boolean available = true;

   private AdminServerListener() {
   }

   public static boolean isAdminServerAvailable() { return available; }

   public static void setAdminServerAvailable(boolean up) { available = up; }
}
