// Stand-in for the server's Java compiler utilities (weblogic.utils.compiler): only the class
// path splitting the JSP compiler calls.
package weblogic.utils.compiler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class JavaCompilerUtils {

  private JavaCompilerUtils() {}

  /**
   * Splits a class path at the platform path separator, dropping empty entries.
   */
  public static String[] splitClassPath(String classPath) {
    List<String> entries = new ArrayList<String>();
    if (classPath != null) {
      for (String entry : classPath.split(File.pathSeparator)) {
        if (entry.trim().length() > 0) {
          entries.add(entry.trim());
        }
      }
    }
    return entries.toArray(new String[entries.size()]);
  }
}
