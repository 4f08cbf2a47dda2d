package weblogic.spring.monitoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.aopalliance.intercept.MethodInterceptor;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.DefaultSingletonBeanRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;

import weblogic.management.ManagementException;
import weblogic.management.runtime.RuntimeMBeanDelegate;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.spring.monitoring.interceptors.AbstractViewInterceptor;
import weblogic.spring.monitoring.interceptors.TransactionTemplateInterceptor;
import weblogic.spring.monitoring.interceptors.ViewResolverInterceptor;

/**
 * Creates the statistics runtime MBeans of the views, view resolvers and transaction templates of an
 * application context, and puts a proxy with the matching interceptor in place of each of those
 * singletons, so later lookups of these beans are counted and timed.
 */
public class SpringRuntimeStatisticsMBeanManager {

  private final Map<ApplicationContext, List<RuntimeMBeanDelegate>> statistics = new HashMap<ApplicationContext, List<RuntimeMBeanDelegate>>();

  private final Map<Object, ApplicationContext> viewContexts = new WeakHashMap<Object, ApplicationContext>();

  public synchronized void registerRuntimeMBeans(SpringRuntimeMBeanImpl springRuntimeMBean,
      ApplicationContext applicationContext, WebAppComponentRuntimeMBean webAppComponentRuntimeMBean) {
    if (statistics.containsKey(applicationContext)) return;
    if (!(applicationContext instanceof ConfigurableApplicationContext)) return;
    ConfigurableListableBeanFactory beanFactory = ((ConfigurableApplicationContext) applicationContext).getBeanFactory();
    List<RuntimeMBeanDelegate> mbeans = new ArrayList<RuntimeMBeanDelegate>();
    String prefix = applicationContext.getDisplayName() + ";";
    try {
      for (String name : beanFactory.getSingletonNames()) {
        Object bean = beanFactory.getSingleton(name);
        RuntimeMBeanDelegate mbean;
        MethodInterceptor interceptor;
        if (bean instanceof View) {
          SpringViewRuntimeMBeanImpl view = new SpringViewRuntimeMBeanImpl(prefix + name, springRuntimeMBean, applicationContext);
          interceptor = new AbstractViewInterceptor(bean, view);
          mbean = view;
        } else if (bean instanceof ViewResolver) {
          SpringViewResolverRuntimeMBeanImpl resolver = new SpringViewResolverRuntimeMBeanImpl(prefix + name,
              springRuntimeMBean, applicationContext);
          interceptor = new ViewResolverInterceptor(bean, resolver, this);
          mbean = resolver;
        } else if (bean instanceof TransactionTemplate) {
          SpringTransactionTemplateRuntimeMBeanImpl template = new SpringTransactionTemplateRuntimeMBeanImpl(prefix + name,
              springRuntimeMBean, applicationContext);
          interceptor = new TransactionTemplateInterceptor(bean, template);
          mbean = template;
        } else {
          continue;
        }
        ProxyFactory proxyFactory = new ProxyFactory(bean);
        proxyFactory.addAdvice(interceptor);
        ((DefaultSingletonBeanRegistry) beanFactory).destroySingleton(name);
        beanFactory.registerSingleton(name, proxyFactory.getProxy(bean.getClass().getClassLoader()));
        mbeans.add(mbean);
      }
    } catch (ManagementException e) {
      throw new RuntimeException("SpringRuntimeStatisticsMBeanManager: Failed to create a statistics MBean.", e);
    }
    statistics.put(applicationContext, mbeans);
  }

  /**
   * Records the application context of the resolver that returned the view.
   */
  public synchronized void associateViewAndApplicationContext(SpringViewResolverRuntimeMBeanImpl runtimeMBean, Object view) {
    viewContexts.put(view, runtimeMBean.getApplicationContext());
  }

  /**
   * Unregisters the statistics MBeans of the closed context; for the top context of the web
   * application (isParent), those of every context of the manager.
   */
  public static void removeApplicationContext(ApplicationContext applicationContext,
      SpringRuntimeStatisticsMBeanManager manager, boolean isParent) {
    synchronized (manager) {
      List<ApplicationContext> contexts = new ArrayList<ApplicationContext>();
      if (isParent) contexts.addAll(manager.statistics.keySet());
      else contexts.add(applicationContext);
      for (ApplicationContext context : contexts) {
        List<RuntimeMBeanDelegate> mbeans = manager.statistics.remove(context);
        if (mbeans == null) continue;
        for (RuntimeMBeanDelegate mbean : mbeans) {
          try {
            mbean.unregister();
          } catch (ManagementException e) {
            // already gone
          }
        }
        manager.viewContexts.values().removeIf(context::equals);
      }
    }
  }
}
