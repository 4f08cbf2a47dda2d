// Stand-in for the server's log filter configuration bean (weblogic.management.configuration), which is
// not in this repository: the settings the LogFilter stand-in reads.
package weblogic.management.configuration;

public interface LogFilterMBean {

    /** The least severe severity flag that passes (flags: 1 emergency ... 256 trace). */
    int getSeverityLevel();

    /** The subsystems that pass; empty passes all. */
    String[] getSubsystemNames();
}
