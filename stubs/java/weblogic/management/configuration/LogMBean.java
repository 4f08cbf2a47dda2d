// Stand-in for the server's log configuration bean (weblogic.management.configuration), which is not
// in this repository: the members the log4j integration and the log stand-ins use.
package weblogic.management.configuration;

import java.io.OutputStream;

public interface LogMBean {

    /** The path of the current log file. */
    String computeLogFilePath();

    /** The size in kilobytes at which the log file rotates; 0 never rotates. */
    int getFileMinSize();

    /** How many rotated files are kept; 0 keeps all. */
    int getFileCount();

    /** Hands the log's open output stream to the configuration. */
    void setOutputStream(OutputStream out);
}
