package weblogic.spring.monitoring.interceptors;

import java.lang.reflect.Method;
import java.util.HashSet;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;

import weblogic.spring.monitoring.SpringTransactionTemplateRuntimeMBeanImpl;
import weblogic.utils.time.Timer;

/**
 * Interceptor for a TransactionTemplate.
 */
public class TransactionTemplateInterceptor implements MethodInterceptor {

    /**
     * The runtime mbean tied to the intercepted object.
     */
    private SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean;

    /**
     * The execute methods that this interceptor is tracking.
     */
    private HashSet<Method> trackedMethods = new HashSet<Method>();

    /**
     * Protected constructor.
     * Must use the constructor with arguments.
     */
    protected TransactionTemplateInterceptor() {
        // do nothing
    }

    /**
     * Constructor taking the object to be called and the runtime stats mbean arguments.
     *
     * @param target      The underlying springs bean object.
     * @param runtimeMBean The wl_runtime mbean.
     */
    public TransactionTemplateInterceptor(Object target, SpringTransactionTemplateRuntimeMBeanImpl runtimeMBean) {
        this.runtimeMBean = runtimeMBean;
        // Collects every public method named execute from the target's runtime class, inherited
        // ones included, so all overloads are counted.
        setTrackedMethods(target.getClass());
    }

    /**
     * Intercept the method of interest.
     * @param invocation the method being intercepted.
     * @return the object designated as the return type of the method.
     * @throws Throwable in case of a problem invoking the method.
     */
    public Object invoke(MethodInvocation invocation) throws Throwable {
        // check if we're supposed to record statistics for this method; under an interface proxy
        // the invoked method is the interface's, so it is matched on the target's class
        boolean isTracked = trackedMethods.contains(AopUtils.getMostSpecificMethod(invocation.getMethod(), invocation.getThis().getClass()));
        boolean success = true;
        Timer timer = Timer.createTimer();
        long timestamp = timer.timestamp();


        try {
            // Calls that are not execute pass through untouched. They are only timed, never
            // reported.
            return invocation.proceed();
        } catch (Throwable e) {
            // The execute counts as failed, and the same throwable is rethrown unchanged.
            success = false;
            throw e;
        } finally {

            if (isTracked && runtimeMBean != null) {
                // Runs after both return and throw, so failed executes are timed as well. The
                // elapsed time is the difference of two readings from one timer. Skipped when no
                // mbean was supplied.
                runtimeMBean.addExecute(success, timer.timestamp() - timestamp);
            }
        }
    }


    /**
     * This figures out which methods we want to intercept.  In this case, the TransactionTemplate's
     * execute methods.
     *
     * @param instanceClass the class of the object being instrumented.
     */
    private void setTrackedMethods(Class instanceClass) {
        // store a reference to the tracked methods
        for (Method method : instanceClass.getMethods()) {
            if (method.getName().equals("execute")) {
                // Every overload is kept. If the class has no execute method the set stays empty
                // and no call is recorded.
                this.trackedMethods.add(method);
            }
        }
    }
}
