/*
 * Logger that builds WLLog4jLogEvent instances instead of plain log4j events and sends them up the
 * category chain. forcedLog stamps the current time, fills the event's WebLogic fields and then
 * hands the event to callAppenders.
 */
package weblogic.logging.log4j;

import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

import weblogic.logging.LogEntryInitializer;

public class WLLog4jLogger extends Logger {

    public static final String SERVER_LOGGER_NAME = "com.bea.weblogic.Log4jServerLogger";
    private static final String FQCN = WLLog4jLogger.class.getName();

    public WLLog4jLogger( String name) {
        super(name);
        // With additivity on, events also reach the parent category's appenders unless a parent
        // turns it off.
        super.setAdditivity(true);
    }

    public void callAppenders(LoggingEvent event) {

        // Call all the appenders attached to this category
        // and its parents in the hierarchy.
        for (Category c = this; c != null; c = c.getParent()) {
            Enumeration apps = c.getAllAppenders();
            while (apps.hasMoreElements()) {
                Appender appender = (Appender) apps.nextElement();
                appender.doAppend(event);
            }
            // The walk goes from this logger upward; a category with additivity off still gets the
            // event but stops the climb to its parents.
            if (!c.getAdditivity()) {
                break;
            }
        }
    }

    protected void forcedLog(String fqcn, Priority level, Object message, Throwable throwable)  {
        WLLog4jLogEvent loggingEvent = new WLLog4jLogEvent(fqcn, this, System.currentTimeMillis(), level, message, throwable);
        LogEntryInitializer.initializeLogEntry(loggingEvent);
        callAppenders(loggingEvent);
    }

}
