package weblogic.spring.monitoring;

import org.springframework.web.context.ContextLoader;

/**
 * Context loader created by <code>WeblogicContextLoaderListener</code>.
 */
public class WeblogicContextLoader extends ContextLoader {
}
