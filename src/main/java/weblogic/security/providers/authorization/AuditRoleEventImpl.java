/*
 * Audit event for deploying, undeploying or updating a role on a resource; it appends the resource
 * id, role name and optional policy, in that order, after the base attributes that end with the
 * acting subject.
 */
package weblogic.security.providers.authorization;

import weblogic.security.spi.AuditSeverity;

public class AuditRoleEventImpl extends AuditBaseEventImpl {

    public static final String DEPLOY_EVENT = "Deploy Role";
    public static final String UNDEPLOY_EVENT = "Undeploy Role";
    public static final String UPDATE_EVENT = "Update Role";

    private static final String RESOURCE_ATTR = "Resource";
    private static final String ROLE_ATTR = "Role";
    private static final String POLICY_ATTR = "Policy";

    private String resourceId;
    private String roleName;
    private String policy;

    public AuditRoleEventImpl(
            AuditSeverity severity, String type, String resourceId,
            String roleName) {
        // Without a policy, the Policy attribute is printed as null.
        this(severity, type, resourceId, roleName, null);
    }
    public AuditRoleEventImpl(
            AuditSeverity severity, String type, String resourceId,
            String roleName, String policy) {
        super(severity, type);
        this.resourceId = resourceId;
        this.roleName = roleName;
        this.policy = policy;
    }

    /**
     * Write event attributes into buffer.
     * @param buf Buffer to append data to.
     */
    protected void writeAttributes(StringBuffer buf) {
        // For resource r, role Admin and no policy, the tail reads <Resource = r><Role =
        // Admin><Policy = null>.
        super.writeAttributes(buf);
        buf.append("<");
        buf.append(RESOURCE_ATTR);
        buf.append(" = ");
        buf.append(resourceId);
        buf.append("><");
        buf.append(ROLE_ATTR);
        buf.append(" = ");
        buf.append(roleName);
        buf.append("><");
        buf.append(POLICY_ATTR);
        buf.append(" = ");
        buf.append(policy);
        buf.append(">");
    }

}
