/*
 * Writes the authorization policies of one named policy collection into the entitlement engine,
 * then records that collection's name, version and timestamp. Callers set any number of policies
 * through setPolicy, which turns role names into one expression, or through setUncheckedPolicy.
 * Both go through setPolicyInternal, which creates the resource entry, updates it on a duplicate
 * key and audits the outcome. done() hands the engine the earlier collection info's name and this
 * handler's creation time for cleanup, audits each removal and saves the new collection info.
 * After a done() that succeeds, every public method throws IllegalStateException.
 */
package weblogic.security.providers.authorization;

import java.util.ArrayList;
import java.util.Iterator;

import weblogic.entitlement.data.EPolicyCollectionInfo;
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
import weblogic.security.spi.PolicyCollectionHandler;
import weblogic.security.spi.Resource;

/**
 * Stores the policies of one policy collection and records the
 * collection info once all policies have been set.
 */

public class PolicyCollectionHandlerImpl
    implements PolicyCollectionHandler
{
    /**
     * Shared by all instances. Every debug line is guarded by isDebugEnabled, so messages are only
     * built when debugging is on.
     */
    private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtz");

    /**
     * Creation time in milliseconds, passed to the engine's collection cleanup in done(). The
     * field is package-private rather than private.
     */
    long startTime;
    private String name;
    private String version;
    private String timeStamp;
    private DefaultAuthorizationUtils helper;
    /**
     * Collection info handed in by the caller. When it is null, done() skips cleanup and only
     * saves the new collection info.
     */
    private EPolicyCollectionInfo pci;
    /**
     * Set only as the last step of a done() that did not throw, so a done() that failed may be
     * called again.
     */
    private boolean done=false;

    /**
     * Constructs a new PolicyCollectionHandlerImpl for the given parameters.
     */
    PolicyCollectionHandlerImpl( DefaultAuthorizationUtils helper,                            
        EPolicyCollectionInfo pci,
        String name,
        String version,
        String timeStamp)
    {
        this.startTime = System.currentTimeMillis();
        this.name = name;
        this.version = version;
        this.timeStamp = timeStamp;
        this.helper = helper;
        this.pci    = pci;
    }   
 
    public void setPolicy(Resource resource, String[] roleNames)
    throws ConsumptionException
    {
        if (done)
            throw new IllegalStateException("Handler already used!");

        if (log.isDebugEnabled()) {
            log.debug("Default Authorization Policy Consumer setPolicy(): " +
                "Resource: " + helper.resource2UniqueID(resource));
            log.debug("Default Authorization Policy Consumer setPolicy(): "+
                "Role:");
            for (int i=0; i< roleNames.length; i++){
                log.debug("\troleName: " + roleNames[i]);
            }
        }

        // All role names become one expression through Parser.roles2Expr. The expression is
        // wrapped in a one-element array because setPolicyInternal and the engine calls it makes
        // take arrays.
        String[] expressions = { Parser.roles2Expr(roleNames)};
        setPolicyInternal(resource, expressions);

        if (log.isDebugEnabled())
            log.debug("Default Authorization Policy Consumer setPolicy(): successfully completed");
    }

    public void setUncheckedPolicy(Resource resource)
    throws ConsumptionException
    {
        if (done)
            throw new IllegalStateException("Handler already used!");

        if (log.isDebugEnabled()) {
            log.debug("Default Authorization Policy Consumer setUncheckedPolicy(): " +
                "Resource: " + helper.resource2UniqueID(resource));
        }
        // An unchecked policy uses the parser's unchecked expression instead of a role list and
        // otherwise follows the same create-or-update path.
        String[] expressions = {Parser.uncheckedExpr() };
        setPolicyInternal(resource, expressions);
        if (log.isDebugEnabled())
            log.debug("Default Authorization Policy Consumer setUncheckedPolicy(): successfully completed");
    }

    public void done()
    throws ConsumptionException
    {
        if (done)
            throw new IllegalStateException("Handler already used!");
        if (log.isDebugEnabled())
            log.debug("Default Authorization Policy Consumer done()");

        // Cleanup runs under the old collection's name taken from pci, while the info saved below
        // uses this handler's own name.
        if (pci != null) {
            try {
                ArrayList removed = new ArrayList();
                // The engine gets startTime and an empty list. Each String the list holds
                // afterwards is audited as a successful undeploy of that resource.
                helper.getEngine().cleanupAfterCollectionResources(pci.getName(),
                    startTime, removed);
                if (log.isDebugEnabled())
                    log.debug("Default Authorization Policy Consumer done(): policy collection info cleanup complete");
                if (!removed.isEmpty()) {
                    Iterator i = removed.iterator();
                    while (i.hasNext()) {
                        String resourceName = (String)i.next();
                        helper.auditPolicy(AuditSeverity.SUCCESS,
                            "Undeploy Authorization Policy", resourceName, null, null);
                    }
                }
            }
            catch (EnFinderException efe) {
                if (log.isDebugEnabled())
                    log.debug("Default Authorization Policy Consumer done(): not found");
            }
            catch (EnRemoveException ere) {
                log.debug("Default Authorization Policy Consumer done(): "+
                    "Removal of resource failed: "+ere.toString());
                // A failed removal is audited under the collection name and rethrown. The
                // collection info is then not saved and done stays false.
                helper.auditPolicy(AuditSeverity.FAILURE,
                    "Undeploy Authorization Policy", pci.getName(), null, ere);
                throw new ConsumptionException(SecurityLogger.getPolicyRemovalError(), ere);
            }

        }

        try {
            // Saves the collection info built from the constructor's name, version and timeStamp.
            helper.getEngine().createPolicyCollectionInfo(
                name, version, timeStamp);
            if (log.isDebugEnabled())
                log.debug("Default Authorization Policy Consumer done(): Saved policy collection info");

        } catch (EnCreateException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Authorization Policy Consumer done(): "+
                          "Exception: " + exc.toString(), exc);
            throw new ConsumptionException(exc);
        } catch (EnConflictException ce) {
            // a conflict leaves the existing collection info in place
        }
        // Reached after a save or after a conflict. Either way, the handler is now closed to
        // further calls.
        done=true;
    }
            
    /**
     * Tries to create the resource entry for this collection first. A duplicate key falls back to
     * replacing its entitlements, and a conflict leaves the stored entry untouched. Each create or
     * update is audited as success or failure with the resource id and expression.
     */
    private void setPolicyInternal(Resource resource, String[] expressions)
    throws ConsumptionException
    {
        // The resource is turned into its unique id, again held in a one-element array.
        String[] resourceNames = { helper.resource2UniqueID(resource) };

        try {
            helper.getEngine().createResourceForCollection(
                name, resourceNames, expressions);
            helper.auditPolicy(AuditSeverity.SUCCESS,
                "Deploy Authorization Policy", resourceNames[0], 
                expressions[0], null);
        } catch (EnCreateException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Authorization Policy Consumer setPolicy(): "
                          + "Creation of resource failed: "
                          + exc.toString());
            helper.auditPolicy(AuditSeverity.FAILURE,
                "Deploy Authorization Policy", resourceNames[0], 
                expressions[0], exc);
            // Creation failures are audited, then rethrown wrapped in a ConsumptionException.
            throw new ConsumptionException(SecurityLogger.getFailedToCreateResource(), exc);
        } catch (EnConflictException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Authorization Policy Consumer setPolicy(): "
                          + "Conflict detected, resource '" + resourceNames[0] +
                          "' not updated with '" + expressions[0] + "'");
            // Returning here skips the success log below, and no audit record is written for a
            // conflict.
            return;
        } catch (EnDuplicateKeyException exc) {
            if (log.isDebugEnabled())
                log.debug("Default Authorization Policy Consumer setPolicy() "+
                          "Duplicate entry, update the resource");
            // Update path: a finder or create failure while replacing entitlements is audited as
            // an update failure and rethrown as a ConsumptionException.
            try {
                helper.getEngine().setResourceEntitlementsForCollection( 
                    name, resourceNames, expressions );
                helper.auditPolicy(AuditSeverity.SUCCESS,
                    "Update Authorization Policy", resourceNames[0], 
                    expressions[0], null);
            } catch (EnFinderException efe) {
                helper.auditPolicy(AuditSeverity.FAILURE,
                    "Update Authorization Policy", resourceNames[0], 
                    expressions[0], efe);
                throw new ConsumptionException(SecurityLogger.getFailedToSetResource(), efe);
            } catch (EnCreateException ece) {
                helper.auditPolicy(AuditSeverity.FAILURE,
                    "Update Authorization Policy", resourceNames[0], 
                    expressions[0], ece);
                throw new ConsumptionException(SecurityLogger.getFailedToSetResource(), ece);
            } 
        }

        if (log.isDebugEnabled())
            log.debug("Default Authorization Policy Consumer setPolicy(): "+
                      expressions[0] + " successfully set for " +
                      resourceNames[0]);
    }

}
