// Stand-in for the server's protocol manager: the protocols the plug-ins register, in order of priority.
package weblogic.protocol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ProtocolManager {
  private static final List<Protocol> PROTOCOLS = new ArrayList<Protocol>();

  public static Protocol createProtocol(byte id, String name, String prefix, boolean secure, ProtocolHandler handler) {
    return createProtocol(name, prefix, secure, handler);
  }

  public static synchronized Protocol createProtocol(String name, String prefix, boolean secure, ProtocolHandler handler) {
    Protocol p = new Protocol(name, prefix, secure, handler);
    PROTOCOLS.add(p);
    PROTOCOLS.sort(Comparator.comparingInt(q -> q.getHandler().getPriority()));
    return p;
  }

  public static synchronized List<Protocol> getProtocols() {
    return new ArrayList<Protocol>(PROTOCOLS);
  }
}
