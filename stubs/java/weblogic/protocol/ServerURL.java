// Stand-in for the server's URL of a server: protocol://host:port parsed.
package weblogic.protocol;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;

public class ServerURL {
  private final String protocol;
  private final String host;
  private final int port;

  public ServerURL(String url) throws MalformedURLException {
    try {
      URI uri = new URI(url);
      if (uri.getHost() == null || uri.getPort() < 0) {
        throw new MalformedURLException("no host:port in " + url);
      }
      protocol = uri.getScheme();
      host = uri.getHost();
      port = uri.getPort();
    } catch (URISyntaxException e) {
      throw new MalformedURLException(e.getMessage());
    }
  }

  public ServerURL(String protocol, String host, int port) {
    this.protocol = protocol;
    this.host = host;
    this.port = port;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public String toString() {
    return protocol + "://" + host + ":" + port;
  }
}
