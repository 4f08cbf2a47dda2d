// Stand-in for the server's protocol descriptor: name, URL prefix, security and the handler that serves it.
package weblogic.protocol;

public class Protocol {
  private final String name;
  private final String prefix;
  private final boolean secure;
  private final ProtocolHandler handler;

  Protocol(String name, String prefix, boolean secure, ProtocolHandler handler) {
    this.name = name;
    this.prefix = prefix;
    this.secure = secure;
    this.handler = handler;
  }

  public String getProtocolName() {
    return name;
  }

  public String getProtocolPrefix() {
    return prefix;
  }

  public boolean isSecure() {
    return secure;
  }

  public ProtocolHandler getHandler() {
    return handler;
  }

  public String toString() {
    return name;
  }
}
