package weblogic.jsp.compiler;

import java.util.Locale;

import weblogic.jsp.compiler.options.IOptions;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A language declares where it may appear, how its tokens are classed for output, and which file
 * extensions and output files belong to it.
 */
public interface ILanguage {

    /**
     * A language type indicates whether the language can be a root
     * language or can be declared in a nested document
     */
    static enum LanguageType {
        /**
         * Each constant overrides both abstract methods, so a new constant must define both. No
         * constant refuses both, so every language can appear either at the top level or nested.
         */
        ROOT_ONLY {
            public boolean canProcessAsNestedLang() { return false; }
            public boolean canProcessAsTopLevelLang() { return true; }
        },
        /**
         * A NESTED_ONLY language can only be reached through a nesting language's token, as
         * returned by getNestedLanguage.
         */
        NESTED_ONLY {
            public boolean canProcessAsNestedLang() { return true; }
            public boolean canProcessAsTopLevelLang() { return false; }
        },
        BOTH {
            public boolean canProcessAsNestedLang() { return true; }
            public boolean canProcessAsTopLevelLang() { return true; }
        };

        /**
         * Callers ask these methods instead of comparing constants, so the rule for each constant
         * lives in one place.
         */
        public abstract boolean canProcessAsNestedLang();
        public abstract boolean canProcessAsTopLevelLang();
    }

    /**
     * Never meant to change for one language, since the choice of nested or top-level processing
     * is made from it.
     */
    public LanguageType getLanguageType();

    public IJavelin getJavelin();

    public String getName();

    /**
     * Two independent flags; a language may report both, one or neither.
     */
    public boolean isJavaBased();
    public boolean isXmlBased();

    /**
     * The locale of the compiler
     */
    public Locale getLocale();

    /**
     * Get the resource bundles used by this language for diagnostics.
     */
    public DiagnosticResourceCache getDiagnosticResources();

    /**
     * Returns a list of token classes defined by this language. Each
     * class should have a resource bundle containing a String value.
     * @return a static list of classes that all the lexers of this
     * language can generate.
     */
    public String getTokenClasses()[];

    /**
     * Returns the class for the given token type. Used to format the
     * output.
     */
    public String getTokenClass(IToken token);

    /**
     * Returns the class for the given token type. Used to format the
     * output.
     */
    public String getTokenClass(int type);

    /**
     * Returns the embedded language for the type of this token. If
     * there is no embedded language, null is returned.
     *
     * @param token the token
     */
    public ILanguage getNestedLanguage(IToken token);

    /**
     * Get the file extensions supported by this language.
     */
    public String [] getExtensions();

    /**
     * Initializer.
     */
    public void init();

    /**
     * When in completion mode, if the offset of the end of a token is cached
     * this involves several unnecessary calculations. In order to avoid these
     * calculations we allow the language to indicate if a char might be a
     * possible completion char or not. If it is not we can reject it based
     * on this indication. The offset is where one could insert a character.
     * For example:
     *
     * <p><pre class="snippet">
     * |aa bb cc
     * </pre></p>
     * Thus, 0 is always legal but we should never tokenize after the 3rd offset.
     */
    public boolean isPossibleCompletionChar(char c);

    /**
     * Return true if the language will accept any abitrary file, even
     * if it does not have the appropriate extension. This allows the IDE to
     * parse and provide validation in a file of any extension type, provided
     * that the declaration for this file contains the language extension.
     */
    public boolean acceptsArbitraryFile(IFile file, ICPL cpl);

    /**
     * Get the extension to append to a file which does not have a suffix.
     */
    public String getDefaultExtension(IFile file);

    /**
     * Get the formatting options for this language.
     *
     * @return the language-specific formatting options
     */
    public IOptions getFormattingOptions();

    /**
     * Retrieve the extra information from the locator using the passed in
     * key.
     */
    public java.lang.Object getExtraInfo(Object key, Object... args);

    /**
     * Return a list of strings indicating the file that should be generated.
     * The parameter will be the source file name.
     */
    public String [] getOutputFile(String name);

    /**
     * Creates the analyzer that lexes, parses and checks the given file of this language.
     */
    public weblogic.jsp.languages.IAnalyzer createAnalyzer(ICPL cpl, IFile file);

    /**
     * Creates the CPL's file object for a file of this language.
     */
    public IJavelinFile createFile(IFile f, ICPL cpl);

}
