// Stand-in for the server's log file settings reader (weblogic.logging), which is not in this
// repository: turns a LogMBean into the settings of its rotating file.
package weblogic.logging;

import java.io.File;

import com.bea.logging.LogFileConfig;

import weblogic.management.configuration.LogMBean;

public class LogFileConfigUtil {

    public static LogFileConfig getLogFileConfig(LogMBean log) {
        return new LogFileConfig(new File(log.computeLogFilePath()),
                log.getFileMinSize() * 1024L, log.getFileCount());
    }
}
