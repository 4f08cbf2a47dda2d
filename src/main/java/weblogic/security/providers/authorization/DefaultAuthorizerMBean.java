package weblogic.security.providers.authorization;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authorization.DeployableAuthorizerMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

/**
 * Configuration and policy editing operations of the default authorizer.
 */
public interface DefaultAuthorizerMBean extends DeployableAuthorizerMBean {
    void setName(String value) throws InvalidAttributeValueException;

    void createPolicy(String resourceId, String expression) throws CreateException, AlreadyExistsException;
    void removePolicy(String resourceId) throws RemoveException, NotFoundException;
    String getPolicyExpression(String resourceId) throws NotFoundException;
    void setPolicyExpression(String resourceId, String expression) throws CreateException, NotFoundException;
    boolean policyExists(String resourceId);
    String[] getResourceNames(String resourceType);

    String listAllPolicies(int maximumToReturn) throws InvalidParameterException;
    String listPoliciesByResourceType(String resourceType, int maximumToReturn) throws InvalidParameterException;
    String listChildPolicies(String resourceId, int maximumToReturn) throws InvalidParameterException;
    java.util.Properties getCurrentProperties(String cursor) throws InvalidCursorException;
    boolean haveCurrent(String cursor) throws InvalidCursorException;
    void advance(String cursor) throws InvalidCursorException;
    void close(String cursor) throws InvalidCursorException;

    boolean isRegisteredPredicate(String predicateClassName);
    String[] getRegisteredPredicates(String nameFilter);
    void registerPredicate(String predicateClassName) throws AlreadyExistsException, InvalidPredicateException;
    void unregisterPredicate(String predicateClassName) throws NotFoundException;
}
