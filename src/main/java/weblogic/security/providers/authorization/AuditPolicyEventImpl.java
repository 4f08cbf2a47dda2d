/*
 * Audit event for deploying, undeploying or updating an authorization policy, adding the resource
 * id and, when given, the policy text after the base attributes.
 */
package weblogic.security.providers.authorization;

import weblogic.security.spi.AuditSeverity;

public class AuditPolicyEventImpl extends AuditBaseEventImpl {

    public static final String DEPLOY_EVENT = "Deploy Authorization Policy";
    public static final String UNDEPLOY_EVENT = "Undeploy Authorization Policy";
    public static final String UPDATE_EVENT = "Update Authorization Policy";

    private static final String RESOURCE_ATTR = "Resource";
    private static final String POLICY_ATTR = "Policy";

    private String resourceId;
    private String policy;

    public AuditPolicyEventImpl(
            AuditSeverity severity, String type, String resourceId) {
        // No policy is given, so writeAttributes prints the policy as the text null.
        this(severity, type, resourceId, null);
    }
    public AuditPolicyEventImpl(
            AuditSeverity severity, String type, String resourceId,
            String policy) {
        super(severity, type);
        this.resourceId = resourceId;
        this.policy = policy;
    }

    /*
     * @see weblogic.security.providers.authorization.AuditBaseEventImpl.writeAttributes(StringBuffer)
     */
    protected void writeAttributes(StringBuffer buf) {
        // For resource r and policy p the text ends with <Subject = s><Resource = r><Policy = p>,
        // with the parent's attributes first.
        super.writeAttributes(buf);
        buf.append("<");
        buf.append(RESOURCE_ATTR);
        buf.append(" = ");
        buf.append(resourceId);
        buf.append("><");
        buf.append(POLICY_ATTR);
        buf.append(" = ");
        buf.append(policy);
        buf.append(">");
    }

}
