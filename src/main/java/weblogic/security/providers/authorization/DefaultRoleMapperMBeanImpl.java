package weblogic.security.providers.authorization;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Properties;

import javax.management.MBeanException;

import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.security.ProviderMBeanImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.management.utils.RemoveException;

/**
 * Configuration bean of the default role mapper, created by DefaultRoleMapperMBeanBinder. It hands the
 * role editing operations to its DefaultRoleMapperImpl customizer.
 */
public class DefaultRoleMapperMBeanImpl extends ProviderMBeanImpl implements DefaultRoleMapperMBean {
    private DefaultRoleMapperImpl _customizer;

    public DefaultRoleMapperMBeanImpl() {
        super("DefaultRoleMapper", "weblogic.security.providers.authorization.DefaultRoleMapperProviderImpl",
            "WebLogic Default Role Mapping Provider");
        try {
            _customizer = new DefaultRoleMapperImpl(new RequiredModelMBeanWrapper(this));
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    /** No import or export format: the role store has no LDIF template here. */
    public String[] getSupportedImportFormats() {
        return new String[0];
    }

    public String[] getSupportedExportFormats() {
        return new String[0];
    }

    public void createRole(String resourceId, String roleName, String expression) throws CreateException, AlreadyExistsException {
        try {
            _customizer.createRole(resourceId, roleName, expression);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void createRole(String resourceId, String roleName, String expression, String auxiliary) throws CreateException, AlreadyExistsException {
        try {
            _customizer.createRole(resourceId, roleName, expression, auxiliary);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void removeRole(String resourceId, String roleName) throws RemoveException, NotFoundException {
        try {
            _customizer.removeRole(resourceId, roleName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getRoleExpression(String resourceId, String roleName) throws NotFoundException {
        try {
            return _customizer.getRoleExpression(resourceId, roleName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getRoleAuxiliary(String resourceId, String roleName) throws NotFoundException {
        try {
            return _customizer.getRoleAuxiliary(resourceId, roleName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void setRoleExpression(String resourceId, String roleName, String expression) throws CreateException, NotFoundException {
        try {
            _customizer.setRoleExpression(resourceId, roleName, expression);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void setRoleAuxiliary(String resourceId, String roleName, String auxiliary) throws CreateException, NotFoundException {
        try {
            _customizer.setRoleAuxiliary(resourceId, roleName, auxiliary);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean roleExists(String resourceId, String roleName) {
        try {
            return _customizer.roleExists(resourceId, roleName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String[] listRolesForResource(String resourceId) {
        try {
            return _customizer.listRolesForResource(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String[] listAllRolesAndURIs(String application, String contextPath) {
        try {
            return _customizer.listAllRolesAndURIs(application, contextPath);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String[][] getRoleNames(String resourceType) {
        try {
            return _customizer.getRoleNames(resourceType);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listAllRoles(int maximumToReturn) throws NotFoundException {
        try {
            return _customizer.listAllRoles(maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listRolesByResourceType(String resourceType, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listRolesByResourceType(resourceType, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listRolesByApplication(String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listRolesByApplication(applicationName, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listRolesByComponent(String componentName, String componentType, String applicationName, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listRolesByComponent(componentName, componentType, applicationName, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listRoles(resourceId, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listChildRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listChildRoles(resourceId, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listRepeatingActionsRoles(String resourceId, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listRepeatingActionsRoles(resourceId, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public Properties getRole(String resourceId, String roleName) throws InvalidParameterException {
        try {
            return _customizer.getRole(resourceId, roleName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public Properties getRoleScopedByResource(String resourceId, String roleName) throws InvalidParameterException {
        try {
            return _customizer.getRoleScopedByResource(resourceId, roleName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public Properties getCurrentProperties(String cursor) throws InvalidCursorException {
        try {
            return _customizer.getCurrentProperties(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean haveCurrent(String cursor) throws InvalidCursorException {
        try {
            return _customizer.haveCurrent(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void advance(String cursor) throws InvalidCursorException {
        try {
            _customizer.advance(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void close(String cursor) throws InvalidCursorException {
        try {
            _customizer.close(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean isRegisteredPredicate(String predicateClassName) {
        try {
            return _customizer.isRegisteredPredicate(predicateClassName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String[] getRegisteredPredicates(String nameFilter) {
        try {
            return _customizer.getRegisteredPredicates(nameFilter);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void registerPredicate(String predicateClassName) throws AlreadyExistsException, InvalidPredicateException {
        try {
            _customizer.registerPredicate(predicateClassName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void unregisterPredicate(String predicateClassName) throws NotFoundException {
        try {
            _customizer.unregisterPredicate(predicateClassName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }
}
