// Stand-in for the server's platform constants.
package weblogic.utils;

public interface PlatformConstants {
   String EOL = System.lineSeparator();
}
