// Stand-in for the server's file utilities (weblogic.utils.compiler): only the directory
// creation the JSP compiler calls.
package weblogic.utils.compiler;

import java.io.File;
import java.io.IOException;

public final class FileSystemUtil {

  private FileSystemUtil() {}

  /**
   * Creates the directory and its missing parents; throws when it still does not exist.
   */
  public static void mkdirs(File dir) throws IOException {
    if (!dir.mkdirs() && !dir.isDirectory()) {
      throw new IOException("cannot create directory " + dir);
    }
  }
}
