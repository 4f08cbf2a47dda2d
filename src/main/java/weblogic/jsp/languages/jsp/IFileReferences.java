package weblogic.jsp.languages.jsp;

import java.io.File;
import java.io.FileFilter;
import java.net.URI;
import java.util.List;

import weblogic.jsp.compiler.CheckResultMap;
import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.IHelperEnvironment;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Interface into the file reference engine.
 *
 */
public interface IFileReferences {

    /**
     * Disables url completion and jumpto
     */
    public static final String PROP_DISABLE_URL = "disable-url";

    /**
     * Call first to add most important transforms
     */
    public static final int PRIORITY_HIGH = 1;

    /**
     * Call second to add <b>least</b> important transforms
     */
    public static final int PRIORITY_LOW = 2;

    /**
     * Call third to add regulare priority transforms
     */
    public static final int PRIORITY_DEFAULT = 3;


    /**
     * Framework objects need add themselves and
     * may get more than one transform if there is a scheme dependency.
     */
    public IFileReferenceTransform addTransform(String scheme, int priority,
                                                IFileReferenceTransform transform);


    /**
     * Creates new or gets existing.
     */
    public IFileReferenceTransform createTransform(String scheme);

    /**
     * Tag lib and virtual file can us this help function if there is a possibility
     * that the transform may not be present.
     */
    public IFileReferenceTransform getTransform(String scheme);

    /**
     * Creates the file reference context for the given cpl, environments,
     * check results and file.
     */
    public IFileReferenceContext createFileReferenceContext(ICPL cpl,
                                                            IAnalyzer.ILanguageEnvironment langEnv,
                                                            IHelperEnvironment helperEnv,
                                                            CheckResultMap checkResults,
                                                            IFile file);

    /**
     * This interface for gets access to tag -> uri property file information and
     * for adding completion results conditional on added parameters.  Framework
     * objects contributing to completion and jumpto will find the target scheme
     * specific transform and ask it to add completion results.  It must check
     * the target data and only add those that make sense given the context.
     */
    public interface IFileReferenceTransform {

        /**
         * Converts the url string to a URI for transform reference
         * model.  The relative string may come in different schemes.  Not all
         * relative url references can be converted. If a tag is missing from a
         * properties file, null is returned. Absolute paths must be handled by
         * this routine.
         */
        public URI stringToReference(IFileReferenceContext frc,
                                               String relPath);

        /**
         * Converts the URI (target) to a encoded URL based on scheme.
         * Not all targets can be converted (absolute file system URL).
         */
        public String referenceToString(IFileReferenceContext frc,
                                                URI target, String srcCtxPath);


        /**
         * Add completions specific to the trigger tag.
         * All incompatible completions
         * must be filtered out using selected attribute and trigger tag. The
         * trigger tag may have no matching transform as in the case of tag
         * files.
         *
         * @param frc provides access to transform static data and target info.
         * @param unencoded URL string (just before last slash)
         */
        public void addCompletions(IFileReferenceContext frc,
                                           String unencoded,
                                           List iiList);


        /**
         * Get file system entities appropriate for the target.  Transform
         * specific.  Used for jump to support
         * @param frc provides access to transform static data and target info.
         */
        public Object getIdentifierInfo(IFileReferenceContext frc,
                                          String encValue);

    }



    /**
     * Interfaces for instances that will provide file level access to the users
     * of file reference engine.  All IFileObject entities must be accessed
     * though the context.
     */
    public interface IFileReferenceContext {

        /**
         *  Root of web application.  May not be same as the project root.
         */
        public URI getRootPath();

        /**
         * Gets the file associated with the analyzer and cpl.  This is set be
         * where the context is created.
         */
        public URI getFilePath();

        /**
         * Gets the context path for calculating relatives.  The language env
         * will return it differently for work space version then for WLP.
         */
        public String getContextPath();

        /**
         *  Set transform specific state.
         */
        public void setProperty(String id, Object value);

        /**
         *  Get transform specific state.
         */
        public Object getProperty(String id);

        /**
         *  Set transform spcific check result cookie. This is assumed to be
         *  unique per file reference target.
         */
        public void setCheckResultCookie(Object id, Object value);

        /**
         *  Get transform spcific check result cookie. This is assumed to be
         *  unique per file reference target.
         */
        public Object getCheckResultCookie(Object id);

        /**
         * Contract converts the relative path to an
         * absolute path URL.  If the relative source cannot be converted, null
         * is returned.
         */
        public URI urlToReferenceSource(String relUrlString);

        /**
         * Contract converts the relative path to an absolute path URL in
         * application space.  If the relative url cannot be converted, null is
         * returned.
         */
        public URI urlToReferenceApplication(String relUrlString);

        /**
         * Source-space counterpart of addCompletionsApplication. Results are added to iiList, and
         * only files the FileFilter accepts are offered.
         */
        public void addCompletionsSource(String unencoded,
                                         List iiList,
                                         FileFilter fileFilter);

        /**
         * Application-space counterpart of addCompletionsSource. It fills iiList with entries that
         * pass fileFilter.
         */
        public void addCompletionsApplication(String unencoded,
                                         List iiList,
                                         FileFilter fileFilter);

        /**
         * Contract that converts the IFileObject to java.io.File based on
         * hints provided by the string.  If the creation fails, null is
         * returned.
         */
        public File getIdentifierInfoSource(String encoded);

        /**
         * Contract that converts the IFileObject to java.io.File based on
         * hints provided by the string.  If the creation fails, null is
         * returned.
         */
        public File getIdentifierInfoApplication(String encoded);

        /**
         * Sets the token range used for diagnostics.
         */
        public void setTokenRange(DiagnosticList diagnosticList,
                                  IToken tokenStart,
                                  IToken tokenEnd);

        /**
         * Uses the range given by the latest setTokenRange call, so set the range before
         * reporting.
         */
        public void addDiagnostic(String id, Object[] data);

        /**
         * Directory counterpart of addReference, taking a URI to a directory rather than a file.
         */
        public void addDirectoryDependency(URI fileDir);

        /**
         * Insures that the source stays in sync with the target
         *
         * @param refPath The referenced target
         *
         */
        public void addReference(URI refPath, boolean addToCheckDependencies);


        /**
         * Keyed by file and id, like the check result cookies, but read for another file's last
         * check.
         */
        public Object getLastCheckResult(IFile iFile, String id);

        /**
         * Returns the top most cpl source.
         */
        public ICPL getCPL();

    }

}
