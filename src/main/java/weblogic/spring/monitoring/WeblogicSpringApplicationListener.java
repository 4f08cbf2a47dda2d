package weblogic.spring.monitoring;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.context.WebApplicationContext;

import weblogic.management.runtime.SpringRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.spring.SpringLogger;
import weblogic.spring.beans.SpringServerApplicationContext;

/**
 * Creates the Spring runtime MBeans for the application contexts of a
 * web application when they are refreshed, and removes the statistics
 * MBeans when they are closed.
 */
public final class WeblogicSpringApplicationListener implements ApplicationListener, BeanFactoryPostProcessor {

	// The Spring RuntimeMBean of the web application.
	private SpringRuntimeMBean springRuntimeMBean = null;
	
	private SpringRuntimeStatisticsMBeanManager springRuntimeStatisticsMBeanManager = null;
	
	private WebAppComponentRuntimeMBean webAppComponentRuntimeMBean = null;

	// Whether monitoring is enabled; when false both callbacks do nothing.
	private boolean enabled;

	/**
	 * The no-arg form leaves monitoring off; only the boolean form can turn it on.
	 */
	public WeblogicSpringApplicationListener(){
		this.enabled = false;
	}
	
	public WeblogicSpringApplicationListener(boolean enabled){
		this.enabled = enabled;
	}
	/**
	 * On refresh, builds the runtime MBeans from the bean definitions of
	 * the refreshed context; on close, removes the statistics MBeans.
	 */
	@Override
	public void onApplicationEvent(ApplicationEvent applicationEvent) {
		
		if (! this.enabled){
			return;
		}

		if (applicationEvent instanceof ContextRefreshedEvent){
			ContextRefreshedEvent refreshedEvent = (ContextRefreshedEvent) applicationEvent;

			// Get container that fired the event.
			ApplicationContext currentApplicationContext = refreshedEvent.getApplicationContext();
			
			// Create the SpringRuntimeMBean if it hasn't been made yet.
			if (springRuntimeMBean == null) {
				
				// The lookup walks up the parents, so a non-web child of a web context still finds
				// the servlet context.
				ServletContext servletContext = getServletContext(currentApplicationContext);

				if (servletContext == null) {
					// Spring MBeans are only supported in a Web application.
					SpringLogger.logNotWebContext(currentApplicationContext.getDisplayName());
					return;
				} else {
					// An existing runtime MBean on the web application is reused, so every context
					// in one web application registers into the same one.
					webAppComponentRuntimeMBean = (WebAppComponentRuntimeMBean)servletContext.getAttribute("weblogic.servlet.WebAppComponentRuntimeMBean");
					if(webAppComponentRuntimeMBean == null) {
						SpringLogger.logRuntimeMBeanNotFound();
						return;
					}
				
					springRuntimeMBean = webAppComponentRuntimeMBean.getSpringRuntimeMBean();
					if (springRuntimeMBean == null) {
						springRuntimeMBean = SpringRuntimeMBeanCreator.createSpringRuntimeMBean(webAppComponentRuntimeMBean);
					}
					webAppComponentRuntimeMBean.setSpringRuntimeMBean(springRuntimeMBean);
				}
			}

			// Also register the beans of a parent server application context.
			ApplicationContext parent = currentApplicationContext.getParent();
			// The parent server context's beans are added to the same runtime MBean, before those
			// of the child.
			if (parent != null && parent instanceof SpringServerApplicationContext) {

				SpringRuntimeMBeanCreator.createSpringRuntimeMBeans(parent, springRuntimeMBean);
			}

			// Get all beans from current context and register into 
			// SpringRuntimeMBean.
			SpringRuntimeMBeanCreator.createSpringRuntimeMBeans(currentApplicationContext, springRuntimeMBean);
			
			// Register the SpringRuntimeStatisticsMBeans for the current context.
			if (springRuntimeStatisticsMBeanManager != null) {
				// Statistics are registered only when a manager was injected. The cast requires
				// the implementation class.
				springRuntimeStatisticsMBeanManager.registerRuntimeMBeans((SpringRuntimeMBeanImpl) springRuntimeMBean, currentApplicationContext, webAppComponentRuntimeMBean);
			}

			ConfigurableApplicationContext configurableContext = (ConfigurableApplicationContext) refreshedEvent.getApplicationContext();
			
		
			
		} else if (applicationEvent instanceof ContextClosedEvent) {
			
			ApplicationContext closedContext = ((ContextClosedEvent)applicationEvent).getApplicationContext();
			if (springRuntimeStatisticsMBeanManager != null) {
				// Remove the statistics mbeans of the closed context, and of its
				// parent when that is a server application context.
				ApplicationContext parent = closedContext.getParent();
				// isParent is true when the closed context is the root or sits directly under a
				// server context. In both cases the manager is then dropped, so later close events
				// remove no statistics. A child of an ordinary parent keeps the manager.
				boolean isParent = parent == null || parent instanceof SpringServerApplicationContext;
				SpringRuntimeStatisticsMBeanManager.removeApplicationContext(closedContext, springRuntimeStatisticsMBeanManager, isParent);
				if (parent != null) {
					if (parent instanceof SpringServerApplicationContext) {
						SpringRuntimeStatisticsMBeanManager.removeApplicationContext(parent, springRuntimeStatisticsMBeanManager, false);
						springRuntimeStatisticsMBeanManager = null;
					}
				} else {
					// The root context was closed, so drop the statistics mbeans manager.
					springRuntimeStatisticsMBeanManager = null;
				}
			}
		}
	}
	
	
	/**
	 * Marks the bean definitions of this listener type in the bean
	 * factory as infrastructure beans.
	 */
	@Override
	public void postProcessBeanFactory(
			ConfigurableListableBeanFactory beanFactory)
			throws BeansException {


		if (! this.enabled){
			return;
		}
		
		// Only singleton definitions are matched, and no lazy beans or FactoryBeans are
		// initialized to find them.
		String[] springRuntimeListenerTypes = beanFactory.getBeanNamesForType(WeblogicSpringApplicationListener.class, false, false);
		
		for (String currentBeanName : springRuntimeListenerTypes) {
			BeanDefinition currentBD = beanFactory.getBeanDefinition(currentBeanName);
			// The role can only be set on an AbstractBeanDefinition; other definitions are left as
			// they are.
			if (currentBD instanceof AbstractBeanDefinition) {
				((AbstractBeanDefinition)currentBD).setRole(BeanDefinition.ROLE_INFRASTRUCTURE);
			}
		}
		
	}
	
	/**
	 * Sets the Statistics Manager.
	 */
	public void setSpringRuntimeStatisticsMBeanManager(SpringRuntimeStatisticsMBeanManager statsManager) {
		springRuntimeStatisticsMBeanManager = statsManager;
	}
	
	/**
	 * Returns null when no context in the parent chain is a WebApplicationContext.
	 */
	private ServletContext getServletContext(ApplicationContext applicationContext) {
		ApplicationContext currContext = applicationContext;
		while (currContext != null) {
			if (currContext instanceof WebApplicationContext) {
				return ((WebApplicationContext)currContext).getServletContext();
			}
			currContext = currContext.getParent();
		}
		return null;
	}

}
