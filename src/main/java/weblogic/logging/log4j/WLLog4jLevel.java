/*
 * Adds five log4j levels ranked by integer among the built-in ones and converts between level
 * names, Level objects and integer severities. toLevel matches names case-insensitively against
 * the added names plus "WARNING" before deferring to log4j's own parser. getSeverity and getLevel
 * map ten levels to and from power-of-two codes, each the inverse of the other for those ten.
 */
package weblogic.logging.log4j;

import org.apache.log4j.Level;

/**
 * Log4j levels extended with the WebLogic severities (Emergency, Alert, Critical, Notice, Trace).
 */
public class WLLog4jLevel extends Level {

    /**
     * Names are stored uppercased so that toLevel, which uppercases its input, matches them
     * case-insensitively: "notice" and "Notice" both yield NOTICE.
     */
    private static final String EMERGENCY_STR = "Emergency".toUpperCase();
    private static final String ALERT_STR = "Alert".toUpperCase();;
    private static final String CRITICAL_STR = "Critical".toUpperCase();;
    private static final String NOTICE_STR = "Notice".toUpperCase();;
    private static final String TRACE_STR = "Trace".toUpperCase();
    private static final String WARNING_STR = "Warning".toUpperCase();

    /**
     * These ranks place the added levels among log4j's built-in values: EMERGENCY, ALERT and
     * CRITICAL fall between ERROR (40000) and FATAL (50000), NOTICE between INFO (20000) and WARN
     * (30000), and TRACE below DEBUG (10000).
     */
    public final static int EMERGENCY_INT = 48000;
    public final static int ALERT_INT = 46000;
    public final static int CRITICAL_INT = 44000;
    public final static int NOTICE_INT = 25000;
    public final static int TRACE_INT = 5000;
    public static final WLLog4jLevel EMERGENCY =
            new WLLog4jLevel(EMERGENCY_INT, EMERGENCY_STR, 0);

    public static final WLLog4jLevel ALERT =
            new WLLog4jLevel(ALERT_INT, ALERT_STR, 1);

    public static final WLLog4jLevel CRITICAL =
            new WLLog4jLevel(CRITICAL_INT, CRITICAL_STR, 2);

    public static final WLLog4jLevel NOTICE =
            new WLLog4jLevel(NOTICE_INT, NOTICE_STR, 3);

    public static final WLLog4jLevel TRACE =
            new WLLog4jLevel(TRACE_INT, TRACE_STR, 7);


    protected WLLog4jLevel(int intValue, String strValue, int syslogValue) {

        super(intValue, strValue, syslogValue);
    }

    /**
     * A null name gives defaultLevel; a name that matches none of the added names goes unchanged
     * to Level.toLevel with the same default.
     */
    public static Level toLevel(String levelStr, Level defaultLevel) {

        if (levelStr == null) {
            return defaultLevel;
        }
        String uppercaseLevel = levelStr.toUpperCase();

        if(uppercaseLevel.equals(CRITICAL_STR)) {
            return CRITICAL;
        } else if (uppercaseLevel.equals(ALERT_STR)){
            return ALERT;
        } else if (uppercaseLevel.equals(NOTICE_STR)){
            return NOTICE;
        } else if (uppercaseLevel.equals(WARNING_STR)){
            return WARN;
        } else if (uppercaseLevel.equals(EMERGENCY_STR)){
            return EMERGENCY;
        }else if (uppercaseLevel.equals(TRACE_STR)){
            return TRACE;
        }
        // Use default behavior otherwise.
        return Level.toLevel(levelStr, defaultLevel);
    }

    public static Level toLevel(String levelStr) {

        return toLevel(levelStr, Level.INFO);
    }

    // -----------------------------------------------------------------------
    //    Severity description
    // -----------------------------------------------------------------------


    public static int getSeverity(Level level) {
         // Compares by identity, so only the shared constants match; any other level, FATAL
         // included, falls through to 64, the code of INFO.
         if (level == OFF        ) return 0;
         if (level == EMERGENCY  ) return 1;
         if (level == ALERT      ) return 2;
         if (level == CRITICAL   ) return 4;
         if (level == NOTICE     ) return 32;
         if (level == ERROR      ) return 8;
         if (level == WARN       ) return 16;
         if (level == INFO       ) return 64;
         if (level == DEBUG      ) return 128;
         if (level == TRACE      ) return 256;

         // Caller is expected to use one of the supplied levels, otherwise getSeverity
         // needs to be extended to compute a severity according to the level integral value.
         return 64;
    }

    public static Level getLevel(int severity) {
     switch (severity) {
         case 0: return OFF;
         case 1: return EMERGENCY;
         case 2: return ALERT;
         case 4: return CRITICAL;
         case 32: return NOTICE;
         case 8: return ERROR;
         case 16: return WARN;
         case 64: return INFO;
         case 128: return DEBUG;
         case 256: return TRACE;
     }
     // Any code outside the ten listed, such as 3, gives OFF rather than an error.
     return OFF;
    }
}
