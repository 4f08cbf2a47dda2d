/*
 * Grants every authorization request. isAccessAllowed always returns PERMIT, and the provider
 * serves as its own AccessDecision. initialize, shutdown, deployPolicy and undeployPolicy do
 * nothing, so deployed policies are never stored or consulted.
 */
package weblogic.security.providers.authorization;

import java.util.Map;

import javax.security.auth.Subject;

import weblogic.management.security.ProviderMBean;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AccessDecision;
import weblogic.security.spi.DeployableAuthorizationProvider;
import weblogic.security.spi.Direction;
import weblogic.security.spi.Resource;
import weblogic.security.spi.Result;
import weblogic.security.spi.SecurityServices;

public final class NullAuthorizationProviderImpl
    implements DeployableAuthorizationProvider, AccessDecision {

    public void initialize(ProviderMBean props, SecurityServices services) {
    }

    public String getDescription() {
        return("Weblogic Null Authorization Provider");
    }

    public void shutdown() {
    }

    public AccessDecision getAccessDecision() {
        return this;
    }

    public Result isAccessAllowed(Subject subject, Map roles, 
                                  Resource resource, ContextHandler handler,
                                  Direction direction) {
        // Subject, roles, resource, context and direction are all ignored, so every request is
        // permitted.
        return Result.PERMIT;
    }

    public boolean isProtectedResource(Subject user, Resource resource) {
        // Every resource is reported as protected, yet isAccessAllowed still permits any access to
        // it.
        return true;
    }

    public void deployPolicy
    (Resource resource, String[] userAndGroupNames) {
    }
    
    public void undeployPolicy(Resource resource) {
    }

}
