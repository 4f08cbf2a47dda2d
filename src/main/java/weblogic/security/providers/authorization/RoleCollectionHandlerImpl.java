/*
 * Writes the role definitions of one named role collection into the entitlement engine, then
 * records that collection's name, version and timestamp. Each setRole call scopes a role name to a
 * resource id and turns the given user and group names into one expression. It creates the role,
 * or updates it on a duplicate key, and audits the outcome. done() hands the engine the earlier
 * collection info's name and this handler's creation time for cleanup. It audits each removed role
 * after splitting its entry into resource id and role name, then saves the new collection info.
 * After a done() that succeeds, every public method throws IllegalStateException.
 */
package weblogic.security.providers.authorization;

import java.util.ArrayList;
import java.util.Iterator;

import weblogic.entitlement.data.ERoleCollectionInfo;
import weblogic.entitlement.data.ERoleId;
import weblogic.entitlement.data.EnConflictException;
import weblogic.entitlement.data.EnCreateException;
import weblogic.entitlement.data.EnDuplicateKeyException;
import weblogic.entitlement.data.EnFinderException;
import weblogic.entitlement.data.EnRemoveException;
import weblogic.entitlement.parser.Parser;
import weblogic.security.SecurityLogger;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.ConsumptionException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.RoleCollectionHandler;

/**
 * Stores the roles of one role collection and records the
 * collection info once all roles have been set.
 */

public class RoleCollectionHandlerImpl
    implements RoleCollectionHandler
{
    /**
     * Shared by all instances. Debug output is built only when isDebugEnabled is true.
     */
    private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityRoleMap");

    /**
     * Creation time in milliseconds, handed to the engine's role cleanup in done().
     */
    long startTime;
    private String name;
    private String version;
    private String timeStamp;
    private DefaultAuthorizationUtils helper;
    /**
     * May be null. In that case done() skips cleanup and only saves the new role collection info.
     */
    private ERoleCollectionInfo roleCollectionInfo;
    /**
     * Set only at the end of a done() that did not throw, so a done() that failed may be retried.
     */
    private boolean done=false;

    /**
     * Constructs a new RoleCollectionHandlerImpl for the given parameters.
     */
    RoleCollectionHandlerImpl(
        DefaultAuthorizationUtils helper,                            
        ERoleCollectionInfo rci,
        String name,
        String version,
        String timeStamp)
    {
        this.startTime = System.currentTimeMillis();
        this.name = name;
        this.version = version;
        this.timeStamp = timeStamp;
        this.helper = helper;
        this.roleCollectionInfo = rci;
    }   
 
    public void setRole(Resource resource, String roleName,
        String[] userAndGroupNames)
    throws ConsumptionException
    {
        if (done)
            throw new IllegalStateException("Handler already used!");

        String resourceName = helper.resource2UniqueID(resource);
        // A role is identified by resource id plus role name, so the same role name on two
        // resources yields two separate roles.
        ERoleId role = new ERoleId(resourceName, roleName);

        // Builds the membership expression, in which each name, escaped by Parser.escape, may
        // match either a user or a group. For escaped names ex and ey the result is
        // Usr(ex)|Grp(ex)|Usr(ey)|Grp(ey). An empty array gives an empty expression.
        StringBuffer buf = new StringBuffer();
        for(int i=0; i < userAndGroupNames.length; i++) {
            // The separator goes before every name but the first, so no bar leads or trails.
            if (i > 0) {
                buf.append("|");
            }
            String escName = Parser.escape(userAndGroupNames[i]);
            buf.append("Usr("+ escName + ")|Grp(" + escName + ")");
        }

        String[] expressions = { buf.toString() };
        ERoleId[] scopedRoles = { role };
        if (log.isDebugEnabled())
            log.debug("RoleCollectionHandlerImpl for Default Role Mapper " +
                "setRole():  Resource name is " +
                resourceName + " RoleName is " + 
                roleName + " and expression is " +
                expressions[0]);


        // Creation is tried first. A duplicate key switches to replacing the role's expression,
        // and a conflict leaves the stored role unchanged.
        try {
            helper.getEngine().createRoleEntitlementsForCollection(
                name, scopedRoles, expressions);
            helper.auditRole(AuditSeverity.SUCCESS,
                "Deploy Role", resourceName, roleName, 
                expressions[0], null );
        } catch (EnCreateException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Role Mapper Role Consumer setRole(): "
                          + "Creation of role failed: "
                          + exc.toString());
            helper.auditRole(AuditSeverity.FAILURE,
                "Deploy Role", resourceName, roleName, 
                expressions[0], exc );
            // A failed creation is audited as a failed deploy, then rethrown wrapped in a
            // ConsumptionException.
            throw new ConsumptionException(SecurityLogger.getFailedToCreateRole(), exc);
        } catch (EnConflictException exc) {
            if (log.isDebugEnabled())
                log.debug("Default RoleMapper Role Consumer setRole(): "
                          + "Conflict detected, role '" + scopedRoles[0] +
                          "' not updated with '" + expressions[0] + "'");
            // Returning here skips the success log, and a conflict is not audited.
            return;
        } catch (EnDuplicateKeyException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Role Mapper Role Consumer setRole() "+
                          "Duplicate entry, update the role");
            // Update path: finder or create failures are audited and rethrown as a
            // ConsumptionException.
            try {
                helper.getEngine().setRoleEntitlementsForCollection( 
                    name, scopedRoles, expressions );
                helper.auditRole(AuditSeverity.SUCCESS,
                    "Update Role", resourceName, roleName, 
                    expressions[0], null );
            } catch (EnFinderException efe) {
                helper.auditRole(AuditSeverity.FAILURE,
                    "Update Authorization Policy", resourceName, roleName, 
                    expressions[0], efe );
                throw new ConsumptionException(SecurityLogger.getFailedToSetRoleExpr(), efe);
            } catch (EnCreateException ece) {
                helper.auditRole(AuditSeverity.FAILURE,
                    "Update Role", resourceName, roleName, 
                    expressions[0], ece );
                throw new ConsumptionException(SecurityLogger.getFailedToSetRoleExpr(), ece);
            } 
        }

        if (log.isDebugEnabled())
            log.debug("Default Role Mapper Role Consumer setRole(): "+
                      expressions[0] + " successfully set for " +
                      scopedRoles[0]);
    }


    public void done()
    throws ConsumptionException
    {
        if (done)
            throw new IllegalStateException("Handler already used!");
        if (log.isDebugEnabled())
            log.debug("Default Role Mapper Role Consumer done()");

        // Cleanup runs under the old collection's name, while the info saved below uses this
        // handler's name.
        if (roleCollectionInfo != null) {
            try {
                ArrayList removed = new ArrayList();
                // The engine gets startTime and an empty list. Each String it holds afterwards is
                // audited as an undeployed role.
                helper.getEngine().cleanupAfterCollectionRoles(
                    roleCollectionInfo.getName(), startTime, removed);
                if (log.isDebugEnabled())
                    log.debug("Default Role Mapper Role Consumer done(): role collection info cleanup complete");
                if (!removed.isEmpty()) {
                    Iterator i = removed.iterator();
                    while (i.hasNext()) {
                        String entry = (String)i.next();
                        String roleName = entry;
                        String resId = null;
                        // The entry r1::admin gives resource id r1 and role name admin. The entry
                        // ::admin gives a null id and role admin. An entry without :: is taken
                        // whole as the role name, with a null id.
                        int rolIdx = entry.indexOf("::");                        
                        if (rolIdx != -1) {
                            // entries have the form resourceId::roleName
                            if (rolIdx >= 1) {
                                // an empty resource id stays null
                                resId = entry.substring(0, rolIdx);
                            }
                            roleName = entry.substring(rolIdx + 2);
                        }
                        helper.auditRole(AuditSeverity.SUCCESS,
                            "Undeploy Role", resId, roleName, null, null );
                    }
                }
            }
            catch (EnFinderException efe) {
                // A cleanup that finds nothing is only logged, and the collection info is still
                // saved below.
                if (log.isDebugEnabled())
                    log.debug("Default Role Mapper Role Consumer done(): not found");
            }
            catch (EnRemoveException ere) {
                if (log.isDebugEnabled()) {
                    log.debug("Default Role Mapper Role Consumer done(): "+
                        "Removal of role failed: " + ere.toString());
                }
                // A failed removal is audited with the collection name in the resource position
                // and rethrown. The collection info is then not saved and done stays false.
                helper.auditRole(AuditSeverity.FAILURE,
                    "Undeploy Role", roleCollectionInfo.getName(), null, null, ere);
                throw new ConsumptionException(SecurityLogger.getRoleRemovalError(), ere);
            }
        }

        try {
            // Saves the collection info built from the constructor's name, version and timeStamp.
            helper.getEngine().createRoleCollectionInfo(
                name, version, timeStamp);
            if (log.isDebugEnabled())
                log.debug("Default Role Mapper Role Consumer done(): Saved role collection info");

        } catch (EnCreateException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Role Mapper Role Consumer done(): "+
                          "Exception: " + exc.toString(), exc);
            throw new ConsumptionException(exc);
        } catch (EnConflictException ce) {
            // a conflict leaves the existing collection info in place
        }
        // Reached after a save or after a conflict, which closes the handler to further calls.
        done=true;
    }

}
