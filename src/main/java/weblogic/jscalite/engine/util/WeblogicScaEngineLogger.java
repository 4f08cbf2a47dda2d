/*
 * Logs the engine's catalog messages, whose ids run from "2161000" to "2161017", through the
 * WebLogic i18n MessageLogger registered under this class's name. Each id has two public methods.
 * The plain one builds a CatalogMessage, logs it at once, and returns the id string. The
 * "Loggable" one returns a Loggable with the same id and arguments without logging it. Both read
 * the logger from the nested MessageLoggerInitializer. That holder looks the logger up on first
 * use and looks it up again whenever the registry reports a change. Both also pass LOCALIZER_CLASS
 * and this class's class loader, which are used to resolve the message text for each id.
 */
package weblogic.jscalite.engine.util;

import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18n.logging.MessageLoggerRegistryListener;
import weblogic.logging.Loggable;

/**
 * Localized logging for weblogic-sca-engine
 */
public class WeblogicScaEngineLogger {
    /**
     * The localizer class name is passed with this class's class loader to every CatalogMessage
     * and Loggable below. Renaming or moving that localizer class means changing this string.
     */
    private static final String LOCALIZER_CLASS =
        "weblogic.jscalite.engine.util.WeblogicScaEngineLogLocalizer";
 
    /**
     * The registry is keyed by this class's fully qualified name. This lookup runs once when the
     * holder is built and again on each registry update.
     */
    private static MessageLogger findMessageLogger() {
        return MessageLoggerRegistry.findMessageLogger(
            WeblogicScaEngineLogger.class.getName());
    }
 
    /**
     * As a nested holder class it is initialized only when a logging method first touches
     * INSTANCE, not when the outer class loads. The first lookup and the listener registration
     * therefore happen on that first call.
     */
    private static final class MessageLoggerInitializer implements 
        MessageLoggerRegistryListener {
        /**
         * There is a single instance, and creating it runs the private constructor once for each
         * loading of this class.
         */
        private static final MessageLoggerInitializer INSTANCE =
            new MessageLoggerInitializer();
 
        /**
         * The current logger is read first and the listener registered second, so the field holds
         * a value before any update callback can replace it.
         */
        private MessageLoggerInitializer() {
            messageLogger = findMessageLogger();
            MessageLoggerRegistry.addMessageLoggerRegistryListener(this);
        }
 
        /**
         * The registry calls this when its contents change. It repeats the lookup so later
         * messages go to whatever logger is now registered under this class's name.
         */
        public void messageLoggerRegistryUpdated() {
            messageLogger = findMessageLogger();
        }
 
        /**
         * Logging methods read this field on each call instead of keeping a copy, so a logger
         * replaced by messageLoggerRegistryUpdated takes effect for the next message.
         */
        private MessageLogger messageLogger;
    }
 
    /**
     * Logs id "2161000", which takes no arguments. It returns the same id string, so a caller can
     * refer to the message it just emitted.
     */
    public static String infoInitializedWebLogicSCAContainer() {
        // The array is empty because this message has no placeholders, but CatalogMessage is still
        // given an array rather than null.
        Object[] args = new Object[]{
    
        };
 
        // The message is built and logged in one step. Nothing is kept, so calling again logs
        // again.
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161000",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161000";
    }
 
    /**
     * Builds the same "2161000" message without emitting it. The Loggable holds the logger value
     * read at construction time, so it does not follow a later registry update.
     */
    public static Loggable infoInitializedWebLogicSCAContainerLoggable() {
        Object[] args = new Object[]{
    
        };
 
        return new Loggable("2161000", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * The single argument fills the one placeholder of id "2161001". The same one-argument pattern
     * repeats for "2161002" through "2161005".
     */
    public static String infoDeployedWebLogicSCAApplication(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161001",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161001";
    }
 
    /**
     * This is the Loggable counterpart for "2161001". It takes the same argument array but does
     * not log it.
     */
    public static Loggable infoDeployedWebLogicSCAApplicationLoggable(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        return new Loggable("2161001", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String infoUndeployedWebLogicSCAApplication(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161002",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161002";
    }
 
    public static Loggable infoUndeployedWebLogicSCAApplicationLoggable(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        return new Loggable("2161002", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String infoDeployingWebLogicSCAApplication(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161003",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161003";
    }
 
    public static Loggable infoDeployingWebLogicSCAApplicationLoggable(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        return new Loggable("2161003", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String infoUndeployingWebLogicSCAApplication(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161004",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161004";
    }
 
    public static Loggable infoUndeployingWebLogicSCAApplicationLoggable(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        return new Loggable("2161004", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * Only the file is passed, not any Throwable, so no stack trace is attached to this catalog
     * message.
     */
    public static String errorParsingSpringContextFile(Object file) {
        Object[] args = new Object[]{
                file
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161005",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161005";
    }
 
    public static Loggable errorParsingSpringContextFileLoggable(Object file) {
        Object[] args = new Object[]{
                file
        };
 
        return new Loggable("2161005", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * The three arguments fill placeholders {0}, {1} and {2} of id "2161006" in the order service,
     * interface, binding, so this order must match the catalog text.
     */
    public static String infoExposedServiceWithInterfaceUsing(Object service, Object weblogic_jscalite_engine_util_service_interface, Object binding) {
        Object[] args = new Object[]{
                service, weblogic_jscalite_engine_util_service_interface, binding
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161006",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161006";
    }
 
    public static Loggable infoExposedServiceWithInterfaceUsingLoggable(Object service, Object weblogic_jscalite_engine_util_service_interface, Object binding) {
        Object[] args = new Object[]{
                service, weblogic_jscalite_engine_util_service_interface, binding
        };
 
        return new Loggable("2161006", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * The arguments are in the order reference, method, context for id "2161007", and the catalog
     * text decides where each one appears.
     */
    public static String infoInvokingMethodOnReferenceWithContext(Object reference, Object method, Object context) {
        Object[] args = new Object[]{
                reference, method, context
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161007",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161007";
    }
 
    public static Loggable infoInvokingMethodOnReferenceWithContextLoggable(Object reference, Object method, Object context) {
        Object[] args = new Object[]{
                reference, method, context
        };
 
        return new Loggable("2161007", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * The element comes before the attribute, matching placeholders {0} and {1} of id "2161008".
     */
    public static String errorMustSpecifyAttribute(Object weblogic_jscalite_engine_util_scaelement, Object attribute) {
        Object[] args = new Object[]{
                weblogic_jscalite_engine_util_scaelement, attribute
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161008",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161008";
    }
 
    public static Loggable errorMustSpecifyAttributeLoggable(Object weblogic_jscalite_engine_util_scaelement, Object attribute) {
        Object[] args = new Object[]{
                weblogic_jscalite_engine_util_scaelement, attribute
        };
 
        return new Loggable("2161008", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * Logs id "2161009" with the reference as its only argument.
     */
    public static String infoReferenceHasMultipleBindingsOnly(Object reference) {
        Object[] args = new Object[]{
                reference
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161009",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161009";
    }
 
    public static Loggable infoReferenceHasMultipleBindingsOnlyLoggable(Object reference) {
        Object[] args = new Object[]{
                reference
        };
 
        return new Loggable("2161009", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * Logs id "2161010" with the interface name as its only argument.
     */
    public static String errorCannotLoadInterface(Object service_interface) {
        Object[] args = new Object[]{
                service_interface
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161010",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161010";
    }
 
    public static Loggable errorCannotLoadInterfaceLoggable(Object service_interface) {
        Object[] args = new Object[]{
                service_interface
        };
 
        return new Loggable("2161010", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * The exception object itself, not its getMessage() result, goes into the argument array. The
     * same holds for "2161012", "2161013" and "2161015" through "2161017".
     */
    public static String errorUnregisteringWebLogicSCAMBeans(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161011",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161011";
    }
 
    public static Loggable errorUnregisteringWebLogicSCAMBeansLoggable(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        return new Loggable("2161011", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String errorRegisteringWebLogicSCAMBeans(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161012",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161012";
    }
 
    public static Loggable errorRegisteringWebLogicSCAMBeansLoggable(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        return new Loggable("2161012", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String errorCreatingWebLogicSCAMBeans(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161013",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161013";
    }
 
    public static Loggable errorCreatingWebLogicSCAMBeansLoggable(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        return new Loggable("2161013", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * Unlike the neighbouring MBean messages, this one is keyed by the application, not by an
     * exception.
     */
    public static String errorObtainingExecuteThreadFor(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161014",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161014";
    }
 
    public static Loggable errorObtainingExecuteThreadForLoggable(Object application) {
        Object[] args = new Object[]{
                application
        };
 
        return new Loggable("2161014", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String errorInvokingAddConfigFileOperation(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161015",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161015";
    }
 
    public static Loggable errorInvokingAddConfigFileOperationLoggable(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        return new Loggable("2161015", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    public static String errorInvokingAddServiceOperation(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161016",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161016";
    }
 
    public static Loggable errorInvokingAddServiceOperationLoggable(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        return new Loggable("2161016", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
    /**
     * "2161017" is the highest id here. A new message needs a new pair of methods with the next id
     * and a matching entry for the localizer.
     */
    public static String errorInvokingAddReferenceOperation(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        MessageLoggerInitializer.
            INSTANCE.messageLogger.log(new CatalogMessage("2161017",
            args, LOCALIZER_CLASS,
                WeblogicScaEngineLogger.class.getClassLoader()));
 
        return "2161017";
    }
 
    /**
     * This is the Loggable counterpart for "2161017". It captures the current logger and argument
     * array and leaves the call to log to the caller.
     */
    public static Loggable errorInvokingAddReferenceOperationLoggable(Object exception) {
        Object[] args = new Object[]{
                exception
        };
 
        return new Loggable("2161017", args, LOCALIZER_CLASS,
                MessageLoggerInitializer.INSTANCE.messageLogger,
                WeblogicScaEngineLogger.class.getClassLoader());
    }
 
}
