package weblogic.security.providers.authorization;

import java.util.Properties;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authorization.DeployableRoleMapperMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

/**
 * Configuration and role editing operations of the default role mapper.
 */
public interface DefaultRoleMapperMBean extends DeployableRoleMapperMBean {
    void setName(String value) throws InvalidAttributeValueException;

    String[] getSupportedImportFormats();
    String[] getSupportedExportFormats();

    void createRole(String resourceId, String roleName, String expression) throws CreateException, AlreadyExistsException;
    void createRole(String resourceId, String roleName, String expression, String auxiliary) throws CreateException, AlreadyExistsException;
    void removeRole(String resourceId, String roleName) throws RemoveException, NotFoundException;
    String getRoleExpression(String resourceId, String roleName) throws NotFoundException;
    String getRoleAuxiliary(String resourceId, String roleName) throws NotFoundException;
    void setRoleExpression(String resourceId, String roleName, String expression) throws CreateException, NotFoundException;
    void setRoleAuxiliary(String resourceId, String roleName, String auxiliary) throws CreateException, NotFoundException;
    boolean roleExists(String resourceId, String roleName);
    String[] listRolesForResource(String resourceId);
    String[] listAllRolesAndURIs(String application, String contextPath);
    String[][] getRoleNames(String resourceType);

    String listAllRoles(int maximumToReturn) throws NotFoundException;
    String listRolesByResourceType(String resourceType, int maximumToReturn) throws NotFoundException, InvalidParameterException;
    String listRolesByApplication(String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException;
    String listRolesByComponent(String componentName, String componentType, String applicationName, int maximumToReturn)
        throws NotFoundException, InvalidParameterException;
    String listRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;
    String listChildRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;
    String listRepeatingActionsRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException;
    Properties getRole(String resourceId, String roleName) throws InvalidParameterException;
    Properties getRoleScopedByResource(String resourceId, String roleName) throws InvalidParameterException;
    Properties getCurrentProperties(String cursor) throws InvalidCursorException;
    boolean haveCurrent(String cursor) throws InvalidCursorException;
    void advance(String cursor) throws InvalidCursorException;
    void close(String cursor) throws InvalidCursorException;

    boolean isRegisteredPredicate(String predicateClassName);
    String[] getRegisteredPredicates(String nameFilter);
    void registerPredicate(String predicateClassName) throws AlreadyExistsException, InvalidPredicateException;
    void unregisterPredicate(String predicateClassName) throws NotFoundException;
}
