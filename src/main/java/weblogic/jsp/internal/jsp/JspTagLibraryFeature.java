package weblogic.jsp.internal.jsp;

import javax.servlet.jsp.tagext.PageData;
import javax.servlet.jsp.tagext.ValidationMessage;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ILocator;

/**
 * The tag library feature of a CPL. Here it holds the context in which a tag library's validator
 * checks a page.
 */
public class JspTagLibraryFeature {

    /**
     * A page to validate: its XML view, the loader for validator classes and the locator that
     * receives the validator's messages.
     */
    public static class TagLibraryContext {
        private final PageData _pageData;
        private final ClassLoader _loader;
        private final ILocator _locator;

        public TagLibraryContext(PageData pageData, ClassLoader loader, ILocator locator) {
            _pageData = pageData;
            _loader = loader;
            _locator = locator;
        }

        public PageData getPageData() {
            return _pageData;
        }

        public ClassLoader getClassLoader() {
            return _loader;
        }

        public ILocator getLocator() {
            return _locator;
        }

        /**
         * Reports a validator message as an error of the page, with the element id if the
         * validator gave one.
         */
        public void report(String uri, ValidationMessage message) {
            String text = "tag library " + uri + ": " + message.getMessage()
                + (message.getId() != null ? " (" + message.getId() + ")" : "");
            _locator.getDiagnosticList(false).add(-1, -1, text, Diagnostic.Severity.ERROR);
        }
    }
}
