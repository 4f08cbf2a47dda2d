package weblogic.spring.monitoring.interceptors;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.aop.support.AopUtils;

import weblogic.spring.monitoring.SpringViewRuntimeMBeanImpl;
import weblogic.utils.time.Timer;

/**
 * The AbstractViewInterceptor tracks render statistics.
 */
public class AbstractViewInterceptor implements MethodInterceptor {

    /**
     * The runtime mbean for the intercepted bean.
     */
    private SpringViewRuntimeMBeanImpl runtimeMBean;

    /**
     * The render method that this interceptor is tracking.
     */
    private Method trackedMethod;

    /**
     * Protected constructor.
     * Must use the constructor with arguments.
     */
    protected AbstractViewInterceptor() {
        // do nothing
    }

    /**
     * Constructor taking the object to be called and the runtime stats mbean arguments.
     *
     * @param target      The underlying springs bean object.
     * @param runtimeMBean The wl_runtime mbean.
     */
    public AbstractViewInterceptor(Object target, SpringViewRuntimeMBeanImpl runtimeMBean) {
        this.runtimeMBean = runtimeMBean;
        // The tracked method is looked up once, from the target's runtime class, so any public
        // render method counts, inherited ones included.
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
            // Every intercepted call is passed through. Statistics are kept only when it is the
            // tracked method.
            return invocation.proceed();
        } catch (Throwable e) {
            // The render counts as failed, and the same throwable is rethrown unchanged.
            success = false;
            throw e;
        } finally {

            if (isTracked && runtimeMBean != null) {
                // Runs whether proceed returned or threw, so failed renders are timed too. The
                // elapsed time is the difference of two readings from one timer. Nothing is
                // recorded when no mbean was supplied.
                runtimeMBean.addRender(success, timer.timestamp() - timestamp);
            }
        }
    }


    /**
     * This figures out which method we want to intercept.  In this case, the view's
     * render method.
     *
     * @param instanceClass the class of the object being instrumented.
     */
    private void setTrackedMethod(Class instanceClass) {
        // store a reference to the tracked method
        for (Method method : instanceClass.getMethods()) {
            if ("render".equals(method.getName())) {
                // Only the first public method named render is kept, so other overloads of render
                // pass through without being recorded.
                this.trackedMethod = method;
                break;
            }
        }
    }
}
