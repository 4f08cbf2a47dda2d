package weblogic.spring.monitoring;

import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.ContextLoaderListener;

/**
 * This is used to enhance the Spring Container
 * with server specific Spring functionality.
 */
public class WeblogicContextLoaderListener extends ContextLoaderListener {

	/**
	 * This override makes the listener load contexts through WeblogicContextLoader.
	 */
	@Override
	protected ContextLoader createContextLoader() {
		return new WeblogicContextLoader();
	}
}
