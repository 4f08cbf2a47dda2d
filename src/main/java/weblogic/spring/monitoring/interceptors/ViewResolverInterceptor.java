package weblogic.spring.monitoring.interceptors;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;

import weblogic.spring.monitoring.SpringRuntimeStatisticsMBeanManager;
import weblogic.spring.monitoring.SpringViewResolverRuntimeMBeanImpl;
import weblogic.utils.time.Timer;

/**
 * Interceptor for a ViewResolver.
 */
public class ViewResolverInterceptor implements MethodInterceptor {

    /**
     * The runtime mbean for the intercepted object.
     */
    private SpringViewResolverRuntimeMBeanImpl runtimeMBean;

    /**
     * Utility for associating a view and an application context.
     */
    private SpringRuntimeStatisticsMBeanManager manager;

    /**
     * The resolveViewName method that this interceptor is tracking.
     */
    private Method trackedMethod;

    /**
     * Protected constructor.
     * Must use the constructor with arguments.
     */
    protected ViewResolverInterceptor() {
        // do nothing
    }

    /**
     * Constructor taking the object to be called and the runtime stats mbean arguments.
     *
     * @param target      The underlying springs bean object.
     * @param runtimeMBean The wl_runtime mbean.
     * @param manager     Utility for associating a view and an application context.
     */
    public ViewResolverInterceptor(Object target, SpringViewResolverRuntimeMBeanImpl runtimeMBean, SpringRuntimeStatisticsMBeanManager manager) {
        this.runtimeMBean = runtimeMBean;
        this.manager = manager;
        // Looked up once from the target's runtime class. Only the first public resolveViewName
        // found is tracked.
        setTrackedMethod(target.getClass());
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
        boolean isTracked = trackedMethod.equals(AopUtils.getMostSpecificMethod(invocation.getMethod(), invocation.getThis().getClass()));
        boolean success = true;
        Timer timer = Timer.createTimer();
        long timestamp = timer.timestamp();

        try {
            Object result = invocation.proceed();
            // associate the view and the application context
            if (isTracked && result != null) {
                // Only a non-null view from the tracked method is associated. A null result means
                // nothing was resolved and is returned as is. The association happens before the
                // view reaches the caller. If this call throws, the catch below marks the
                // resolution as failed and the error propagates, even though proceed succeeded.
                manager.associateViewAndApplicationContext(runtimeMBean, result);
            }
            return result;
        } catch (Throwable e) {
            // The resolution counts as failed, and the same throwable is rethrown unchanged.
            success = false;
            throw e;
        } finally {

            if (isTracked && runtimeMBean != null) {
                // Runs after both return and throw, so failed resolutions are timed too. The
                // elapsed time includes the association step above. Skipped when no mbean was
                // supplied.
                runtimeMBean.addViewResolved(success, timer.timestamp() - timestamp);
            }
        }
    }


    /**
     * This figures out which method we want to intercept.  In this case, the ViewResolver's
     * resolveViewName.
     *
     * @param instanceClass the class of the object being instrumented.
     */
    private void setTrackedMethod(Class instanceClass) {
        // store a reference to the tracked method
        for (Method method : instanceClass.getMethods()) {
            if (method.getName().equals("resolveViewName")) {
                this.trackedMethod = method;
                break;
            }
        }
    }
}
