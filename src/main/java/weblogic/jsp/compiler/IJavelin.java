package weblogic.jsp.compiler;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import weblogic.jsp.languages.java.IJavaLanguage;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * The main context object for Javelin.  All operation in Javelin
 * is done in the scope of an IJavelin context. 
 */
public interface IJavelin {

    /**
     * Returns all applications of this Javelin context.
     */
    public List<IApplication> getApplications();

    /**
     * Creates an IApplication context with the specified name.
     */
    public IApplication createApplication(String name,
                                          IClientContext clientContext);

    /**
     * Creates an IApplication context with the specified name.
     */
    public IApplication createApplication(String name);

    /**
     * Get the Locale for this compile
     * @return the Locale
     */
    public Locale getLocale();

    /**
     * Set the Locale for this compile
     * @param l the Locale
     */
    public void setLocale(final Locale l);

    /**
     * Returns the classloader which languages will use to load classes.
     * @return the classloader.
     */
    public ClassLoader getClassLoader();

    /**
     * Gets all languages registered with Javelin.
     */
    public List<ILanguage> getLanguages();
  
    /**
     * Returns the language associated with the given name (e.g, 'Java').
     */
    public ILanguage getLanguage(final String name);

    /**
     * Adds a language to this Javelin context.
     */
    public void addLanguage(ILanguage language);

    /**
     * Returns an ILanguage for the specified extension.
     */
    public ILanguage getDefaultLanguageForExtension(String extension);

    /**
     * Returns the language for <code>file</code>, by either looking it up by
     * extension or by asking a CPL which language to use. 
     *
     * @param f    the file to "do the switch" on, to determine the language.  
     *             The file is used by the CPL implementation to find the
     *             specific language.  Note that a CPL may not be interested in
     *             this file.
     * @param cpl  the CPL to ask for the language.  In order for this method
     *             to return a sensible language the file should be the one
     *             contained in this parameter.
     *
     * @return the associated language for the file.
     */
    public ILanguage getLanguage(final IFile f, final ICPL cpl);

    /**
     * The lock that guards this Javelin's languages and applications.
     */
    public Object getLock();

    /**
     * Gets the Java language.
     */
    public IJavaLanguage getJavaLanguage();

    /**
     * Associates a language as the default for a given file extension.
     */
    public void setDefaultLanguageForExtension(String extension, ILanguage language);

    /**
     * Gets the default character encoding for this Javelin context; this may be
     * null if not set.
     */
    public String getEncoding();

    /**
     * Sets the default character encoding for this Javelin context.
     */
    public void setEncoding(String charEncoding);


    /**
     * Returns true if Javelin is performing compilation in command line mode.
     */
    public boolean isCommandline();

    /**
     * Returns the set of all java extension types.
     */
    public Set<String> getJavaFileExtensions();

    /**
     * Registers the given feature provider as the provider of the given feature.
     * @param featureInterface the feature provided by the provider
     * @param featureImpl the implementation for that feature.
     */
    public void registerFeature(final Class featureInterface,
      final Class featureImpl);
}
