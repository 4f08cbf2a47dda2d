/*
 * Audit event for registering or unregistering a predicate class, adding the class name as a
 * Predicate attribute after the base event attributes.
 */
package weblogic.security.providers.authorization;

import weblogic.security.spi.AuditSeverity;

public class AuditPredicateEventImpl extends AuditBaseEventImpl {

    public static final String REGISTER_EVENT = "Register Predicate";
    public static final String UNREGISTER_EVENT = "Unregister Predicate";

    private static final String PREDICATE_ATTR = "Predicate";

    private String predClassName;

    public AuditPredicateEventImpl(AuditSeverity severity, String type, 
                                   String predClassName) {
        super(severity, type);
        this.predClassName = predClassName;
    }

    /**
     * Write event attributes into buffer.
     * @param buf Buffer to append data to.
     */
    public void writeAttributes(StringBuffer buf) {
        // Base attributes, ending with the acting subject, come first; a null class name appears
        // as the text null.
        super.writeAttributes(buf);
        
        buf.append("<");
        buf.append(PREDICATE_ATTR);
        buf.append(" = ");
        buf.append(predClassName);
        buf.append(">");
    }
}
