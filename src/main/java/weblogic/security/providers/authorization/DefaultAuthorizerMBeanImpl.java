package weblogic.security.providers.authorization;

import java.lang.reflect.UndeclaredThrowableException;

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
 * Configuration bean of the default authorizer, created by DefaultAuthorizerMBeanBinder. It hands the
 * policy editing operations to its DefaultAuthorizerImpl customizer.
 */
public class DefaultAuthorizerMBeanImpl extends ProviderMBeanImpl implements DefaultAuthorizerMBean {
    private DefaultAuthorizerImpl _customizer;

    public DefaultAuthorizerMBeanImpl() {
        super("DefaultAuthorizer", "weblogic.security.providers.authorization.DefaultAuthorizationProviderImpl",
            "WebLogic Default Authorization Provider");
        try {
            _customizer = new DefaultAuthorizerImpl(new RequiredModelMBeanWrapper(this));
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void createPolicy(String resourceId, String expression) throws CreateException, AlreadyExistsException {
        try {
            _customizer.createPolicy(resourceId, expression);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void removePolicy(String resourceId) throws RemoveException, NotFoundException {
        try {
            _customizer.removePolicy(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getPolicyExpression(String resourceId) throws NotFoundException {
        try {
            return _customizer.getPolicyExpression(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void setPolicyExpression(String resourceId, String expression) throws CreateException, NotFoundException {
        try {
            _customizer.setPolicyExpression(resourceId, expression);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean policyExists(String resourceId) {
        try {
            return _customizer.policyExists(resourceId);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String[] getResourceNames(String resourceType) {
        try {
            return _customizer.getResourceNames(resourceType);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listAllPolicies(int maximumToReturn) throws InvalidParameterException {
        try {
            return _customizer.listAllPolicies(maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listPoliciesByResourceType(String resourceType, int maximumToReturn) throws InvalidParameterException {
        try {
            return _customizer.listPoliciesByResourceType(resourceType, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listChildPolicies(String resourceId, int maximumToReturn) throws InvalidParameterException {
        try {
            return _customizer.listChildPolicies(resourceId, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public java.util.Properties getCurrentProperties(String cursor) throws InvalidCursorException {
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
