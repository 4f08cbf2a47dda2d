// Stand-in for the server's log entry initializer (weblogic.logging), which is not in this repository:
// fills in the fields that describe where an entry was logged: this machine's name, the server name
// (system property "server.name") and the user of the current Subject, if any.
package weblogic.logging;

import java.net.InetAddress;
import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

public class LogEntryInitializer {

    private static String machineName;

    public static void initializeLogEntry(LogEntry entry) {
        entry.setMachineName(getMachineName());
        entry.setServerName(System.getProperty("server.name", ""));
        Subject subject = Subject.getSubject(AccessController.getContext());
        if (subject != null) {
            Iterator<Principal> it = subject.getPrincipals().iterator();
            if (it.hasNext()) {
                entry.setUserId(it.next().getName());
            }
        }
    }

    private static synchronized String getMachineName() {
        if (machineName == null) {
            try {
                machineName = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                machineName = "localhost";
            }
        }
        return machineName;
    }
}
