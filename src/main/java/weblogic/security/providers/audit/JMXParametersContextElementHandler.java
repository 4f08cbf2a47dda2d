/*
 * Writes JMX operation parameters to the audit log while hiding the ones the context marks as
 * protected. The context value under the AuditProtectedArgInfo key is a comma-separated list of
 * 1-based parameter positions. getAuditProtectedArgInfo turns that list into ints, and
 * auditContextElement writes *** in place of each listed array item. Items are printed by plain
 * string conversion, without the nested expansion used by the generic handler.
 */
package weblogic.security.providers.audit;

import com.bea.common.logger.spi.LoggerSpi;

import weblogic.security.service.AuditLogFile;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.utils.StringUtils;

/** 
 * Handling for ContextElement with value of JMX parameters, array of Object
 */
public class JMXParametersContextElementHandler implements AuditContextElementHandler {

    /**
     * Process the JMX parameters ContextElement, writing
     * to the auditLog file.
     *
     * If the AuditProtectedArgInfo is set, a 
     * series of *** will be added in place of the specific arguments that 
     * have been marked as secure.
     * 
     */
    public void auditContextElement(LoggerSpi LOGGER, AuditLogFile auditLog, ContextHandler handler, ContextElement element) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("JMX Parameters ContextHandler processing");
        }
        if (element != null) {
            auditLog.writeNoLock("\n <<<CONTEXTELEMENT: "+element.getName()+":\n");
            
            Object value = element.getValue();
            if (value instanceof Object[]) {
                // For an array, only the listed positions are masked. With argInfo "2, 3" and
                // parameters x, y, z, the lines are x, ***, ***. An index of 0, or one past the
                // end, matches no item and hides nothing.
                int[] argInfo = getAuditProtectedArgInfo(handler);
                Object [] theArray = (Object [])value;
                auditLog.writeNoLock("  <<<ARRAY: \n");
                for (int i = 0;i < theArray.length;i++) {
                    boolean fnd = false;
                    // The inner loop stops at the first match, so a position listed twice still
                    // writes a single ***. A null argInfo skips the loop, and every item is
                    // printed.
                    for (int j = 0;!fnd && (argInfo != null) && j < argInfo.length;j++) {
                        // we add 1 to i here, since the argInfo is 1-based instead of 0-based 
                        if (argInfo[j] == i+1) {
                            auditLog.writeNoLock("  ***\n");
                            fnd = true;
                        }
                    }              
                    if (!fnd) {
                        auditLog.writeNoLock("  "+theArray[i]+"\n");
                    }
                }
                auditLog.writeNoLock("  ARRAY>>> \n");
            } else {
                // A non-array value is hidden as a whole whenever the key is present at all,
                // whatever positions it names.
                String argInfo = (String) handler.getValue("com.bea.contextelement.jmx.AuditProtectedArgInfo");
                if (argInfo != null) {
                    auditLog.writeNoLock("  ***\n");
                } else {
                    auditLog.writeNoLock("  "+value+"\n");
                }
            }
            auditLog.writeNoLock(" CONTEXTELEMENT>>>");
        } else {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("null JMX Parameters ignored");
            }
        }
    }

    /**
     * Retrieve the audit protected argument info from the Context.
     * <P>
     * The AuditProtectedArgInfo Context value is a comma separated list of
     * the parameters to be treated as sensitive for the audit output.
     * <P>
     * 
     * @param context ContextHandler holding the AuditProtectedArgInfo value
     * @return int[] any indices that have been marked as sensitive data
     *       (the JMX Argument information value is 1-based instead of 0-based);
     *       returns null if none have been marked.
     */
    private int[] getAuditProtectedArgInfo(ContextHandler context) {
        String argInfo = (String) context.getValue("com.bea.contextelement.jmx.AuditProtectedArgInfo");
        if (argInfo == null) {
            return null;
        }
        
        // Each piece is trimmed before parsing, so spaces after commas are accepted. The result
        // keeps one slot per piece, in list order.
        String[] indicesStringArray = StringUtils.split(argInfo, ',');
        if (indicesStringArray == null || indicesStringArray.length == 0) {
            return null;
        } else {
            int[] indicesArray = new int[indicesStringArray.length];
            for (int i = 0;i < indicesStringArray.length;i++) {
                try {
                    indicesArray[i] = Integer.parseInt(indicesStringArray[i].trim());
                } catch (NumberFormatException nfe) {
                    // an unparsable index is left as 0
                }
            }
            return indicesArray;
        }
    }
}
