package weblogic.utils.net;

/** Stand-in for the server's address helper. */
public final class InetAddressHelper {
   private InetAddressHelper() {
   }

   /** An IPv6 literal in brackets, as a URL takes it; any other host unchanged. */
   public static String convertHostIfIPV6(String host) {
      return host != null && host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
   }
}
