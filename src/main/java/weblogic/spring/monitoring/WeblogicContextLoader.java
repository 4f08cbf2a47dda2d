package weblogic.spring.monitoring;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoader;

import weblogic.spring.beans.SpringServerApplicationContextUtils;

/**
 * Context loader created by <code>WeblogicContextLoaderListener</code>.
 */
public class WeblogicContextLoader extends ContextLoader {

  /**
   * Puts the server application context, over the JNDI tree, at the top of the web context's parents.
   */
  @Override
  protected ApplicationContext loadParentContext(ServletContext servletContext) throws BeansException {
    return SpringServerApplicationContextUtils.loadParentContext(super.loadParentContext(servletContext));
  }
}
