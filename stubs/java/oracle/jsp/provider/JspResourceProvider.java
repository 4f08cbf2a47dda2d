// Stand-in for an outside JSP resource provider interface (oracle.jsp.provider), the source of
// files in the "mds" file-system scheme: only the two members the JSP compiler calls.
package oracle.jsp.provider;

import java.io.InputStream;

public interface JspResourceProvider {

  long getLastModified(String resourcePath);

  InputStream fromStream(String resourcePath);
}
