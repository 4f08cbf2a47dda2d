package weblogic.jsp.compiler.client;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IApplication;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.ISourceFile;
import weblogic.jsp.internal.Javelin;
import weblogic.jsp.internal.client.ClientUtilsImpl;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The ClientUtils class is the entry point into the compiler.
 * <p/>
 * The compiler is invoked through the application-specific
 * {@link I} returned by {@link #get}.
 */

public class ClientUtils {

    /**
     * These keys look like command-line flags and name entries in the settings map passed to the
     * build methods.
     */
    public static final String BUILD_PROP_KEEP_GENERATED = "-keepGenerated";
    public static final String BUILD_PROP_GEN_SRC_DIR = "-s";
    public static final String BUILD_PROP_ROOT_DIR = "-root";
    /**
     * Keys are held weakly, so an entry vanishes once nothing else holds its key strongly.
     * WeakHashMap is not synchronized, so shared access needs outside locking.
     */
    protected static WeakHashMap s_map = new WeakHashMap<>();


    /**
     * Returns the IApplication-specific ClientUtils.
     * @param app Compilable application
     * @return a ClientUtils given the specified app.
     */
    public static I get(IApplication app) {
        // The per-application instance is chosen in ClientUtilsImpl, not in this class.
        return ClientUtilsImpl.get(app);
    }

    /**
     * Creates a Javelin for use in command-line compilation.
     */
    public static IJavelin createCommandLineJavelin(boolean autoLoad) {
        // Verbose loading and JSP mode are both off in this shorthand.
        return createCommandLineJavelin(false, autoLoad, false);
    }

    /**
     * Creates a Javelin for command-line compilation.
     * @return Instantiated Javelin
     */
    public static IJavelin createCommandLineJavelin(boolean verboseLoad,
                                                    boolean autoLoad,
                                                    boolean jspMode) 
    {
      // The first argument marks the Javelin as command-line; Javelins made here always have it
      // set.
      return new Javelin(true,        // isCommandLine
                         verboseLoad,
                         autoLoad,
                         jspMode);
    }

    /**
     * Returns true if any of the given files have errors.
     *
     * @param filesWithDiagnostics a map keyed on files, with DiagnosticList
     * values
     * @return true if any of the given files have errors
     */
    public static boolean hasErrors(Map<IJavelinFile, DiagnosticList> filesWithDiagnostics) {
        // A null DiagnosticList counts as no errors instead of failing, and an empty map returns
        // false.
        for (DiagnosticList diagnostics : filesWithDiagnostics.values()) {
            if (diagnostics != null && diagnostics.hasSeverity(true, Diagnostic.Severity.ERROR)) {
                // Stops at the first file with an error, so map iteration order does not change
                // the result.
                return true;
            }
        }

        return false;
    }

    /**
     * Contains utility methods for invoking the compiler
     * passes re: a particular CPL.
     */
    public interface I {

        /**
         * Interrupts a compilation process.
         */
        public void interrupt();

        /**
         * Performs the initial compilation of the cpl.
         *
         * @param cpl         cpl to compile
         * @param progressObj progress object to watch the compilation
         * @throws InterruptedException if the thread is interrupted externally
         */
        public void initialCompile(ICPL cpl, IProgressWatcher progressObj)
                               throws InterruptedException;

        /**
         * The common case - recompiles the cpl.
         *
         * @param cpl         cpl to compile
         * @param progressObj progress object to watch the compilation
         * @throws InterruptedException if the thread is interrupted externally
         */
        public void compile(ICPL cpl, IProgressWatcher progressObj)
                     throws InterruptedException;

        /**
         * Compiles the cpl - but start passes using set of files
         * as the root.
         *
         * @param cpl         cpl to compile
         * @param files       the set of files the compiler should start at
         * @param progressObj progress object to watch the compilation
         * @throws InterruptedException if the thread is interrupted externally
         */
        public void compile(ICPL cpl, Set files, IProgressWatcher progressObj)
                     throws InterruptedException;

        /**
         * Recompiles the cpl asynchronously. Call interrupt() to stop this
         * process.
         *
         * @param cpl      cpl to compile
         * @param files    the set of files the compiler should start at
         * @see #compile
         */
        public void compileAsync(ICPL cpl, Set files);

        /**
         * Unlike compileAsync, these take no file set, so no starting files can be chosen.
         */
        public void compileSchemaAsync(ICPL cpl);

        public void compileChildCPLSchemaAsync(ICPL cpl);

        /**
         * Build a single source file.
         *
         * @param cpl              top-level cpl
         * @param file             the source file - can be any accessible ifile
         * @param settings         map of settings for the build properties
         * @exception InterruptedException if the thread is interrupted externally
         */

        public Map build(ICPL cpl, IFile file, Map settings)
                      throws InterruptedException;

        /**
         * Build a set of source files.
         *
         * @param cpl              top-level cpl
         * @param files            the set of files to build
         * @param settings         map of settings for the build properties
         * @exception InterruptedException if the thread is interrupted externally
         */

        public Map build(ICPL cpl, Set files, IFile derivedRoot,
                         Map settings) throws InterruptedException;


        /**
         * Builds a file into a target directory.
         * @param cpl the cpl
         * @param file the file to build
         * @return Map of the files built
         */
        public Map build(ICPL cpl, IFile file, IFile targetRoot, Map settings)
                      throws InterruptedException;

        /**
         * Builds the prototypes for a given CPL.
         * @param cpl cpl to build prototypes
         * @param outputDir output directory
         * @param settings settings
         * @return map of built files
         */
        public Map buildPrototypes(ICPL cpl, IFile outputDir, Map settings)
                      throws InterruptedException;

        /**
         * Blocks the caller; an interrupt arrives as InterruptedException, which callers must
         * handle or pass on.
         */
        public Map parse(ICPL cpl) throws InterruptedException;

        public Set getDependencies(Set sourceFiles);

        /**
         * The lookup is scoped by the cpl argument as well as by the file.
         */
        public ISourceFile getSourceFile(IFile file, ICPL cpl);

        /**
         * Same as the three-argument form without an AST; dmStamp names the file version to check
         * against.
         */
        public ILocator checkSourceFile(ISourceFile sf, Object dmStamp);

        /**
         * Check a source file (ensure that this SF has been checked for the current file stamp supplied)
         * @param sf the source file to check. This operation
         * can cause a recompilation of other files.
         * @return the locator for the checked file
         */
        public ILocator checkSourceFile(ISourceFile sf, IAst fileAst, Object dmStamp);

        /**
         * Takes no stamp, so it cannot ask for a check against a particular file version.
         */
        public ILocator getLocator(ISourceFile sf);

        /**
         * Synchronize the underlying DFS file system for this client utils
         */
        public void synchronize();

        // TODO: This should ideally be part of a strongly managed interactive
        // session API
        public void removeCPL(ICPL cpl);

        /**
         * Close the client from processing any futher work.
         */
        public void close();

        /**
         * Close the client from processing any futher work and wait for it
         * to shutdown before returning.
         */
        public void closeAndWait();

        /**
         * Given a modified source file, return all the files that must
         * be rebuilt because of its out-of-dateness.
         *
         * @param modifiedSourceFile the modified source file
         * @param roots              map of cpl to target output files at the appropriate root after
         *                           mapping the package of the
         *                           source file to the target root
         */
        public Set<ISourceFile> getBuildDependencies(ISourceFile modifiedSourceFile, Map<ICPL, IFile> roots);
    }
}
