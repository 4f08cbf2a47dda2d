/*
 * Abstract base for ILanguage implementations that leaves createAnalyzer and getTokenClasses
 * abstract. The constructor rejects null arguments and copies the extensions, and the class
 * supplies overridable defaults that mostly return false or null. Diagnostic messages are loaded
 * lazily from a resource bundle named after the language and cached until clearDiagnosticResources
 * drops the cache. getLocale, getDiagnosticResources and clearDiagnosticResources synchronize on
 * the instance, so the cache is built and cleared under one lock. Token classes are found by
 * indexing getTokenClasses with the token type.
 */
package weblogic.jsp.languages;

import java.util.Locale;
import java.util.ResourceBundle;

import weblogic.jsp.compiler.DiagnosticResourceCache;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.options.IOptions;
import weblogic.jsp.internal.ProxySourceFile;
import weblogic.jsp.wlw.filesystem.IFile;

public abstract class Language implements ILanguage {

    private final IJavelin _javelin;

    private final String _name;

    private final String[] _extensions;

    private DiagnosticResourceCache _diagnosticResourceCache;

    /**
     * Creates an instance of <code>Language</code>.
     * 
     * @param name
     *            The name of the language.
     * @param extensions
     *            The extensions for the language.
     * @param javelin
     *            The Javelin instance.
     */
    protected Language(String name, String[] extensions, IJavelin javelin) {
        if (name == null) {
            throw new IllegalArgumentException("language name was null");
        }

        if (extensions == null) {
            throw new IllegalArgumentException("language extension array was null");
        }

        if (javelin == null) {
            throw new IllegalArgumentException("Javelin instance in language constructor was null");
        }

        this._javelin = javelin;
        this._name = name;
        // Cloned so that later changes to the caller's array cannot alter this language's
        // extensions; getExtensions clones again on the way out.
        this._extensions = extensions.clone();
    }
    protected Language(String name, IJavelin javelin) {
       // In this form the name doubles as the only extension, so a language named css gets the
       // extension array {"css"}.
       this(name, new String[]{name}, javelin);
   }
    
    protected String getDiagnosticResourceBaseName() {
       // For a language named java this yields weblogic.jsp.languages.java.DiagnosticMessages;
       // subclasses can override it to name another bundle.
       return "weblogic.jsp.languages." +
          getName() + "." +
          "DiagnosticMessages";
    }

    public final IJavelin getJavelin() {
        return this._javelin;
    }

    public final String getName() {
        return this._name;
    }

    public final synchronized Locale getLocale() {
        return this._javelin.getLocale();
    }
    
    public final synchronized void clearDiagnosticResources() {
       this._diagnosticResourceCache = null;
    }

    public final synchronized DiagnosticResourceCache getDiagnosticResources() {
        if (this._diagnosticResourceCache != null) {
            return this._diagnosticResourceCache;
        }

        // The locale comes from the Javelin instance, and the bundle is loaded through this
        // class's own class loader, so the bundle must be visible to that loader.
        ResourceBundle resources = ResourceBundle.getBundle(getDiagnosticResourceBaseName(), _javelin.getLocale(),
                getClass().getClassLoader());
        if (resources == null) {
            throw new IllegalStateException("invalid language definition or configuration problem: language " + getName()
                    + " indicated diagnostic resources could be found as \'" + getDiagnosticResourceBaseName()
                    + "\', but the VM could not load anything by that name");
        }

        // Assigns and returns in one step, so later calls get the cached instance until
        // clearDiagnosticResources sets the field back to null.
        return this._diagnosticResourceCache = new DiagnosticResourceCache(resources, null);
    }

    /**
     * Does not need to be overridden.
     */
   @Override
    public void init() {
   }

   @Override
    public final String getTokenClass(IToken token) {
        return getTokenClass(token.getType());
    }

   @Override
    public String getTokenClass(int type) {
        // There is no bounds check: a type outside 0 to length minus 1 of getTokenClasses throws
        // ArrayIndexOutOfBoundsException.
        return getTokenClasses()[type];
    }

   @Override
    public final String[] getExtensions() {
        return this._extensions.clone();
    }

    public boolean acceptsArbitraryFile(IFile candidate, ICPL cpl) {
        return false;
    }

    @Override
    public boolean isJavaBased() {
        return false;
    }

    @Override
    public boolean isXmlBased() {
        return false;
    }

    @Override
    public ILanguage getNestedLanguage(IToken tk) {
        return null;
    }
    
    public boolean isPossibleCompletionChar(char ch) {
        return false;
    }

   /**
    * 
    * @see ILanguage#createAnalyzer(ICPL, IFile)
    */
   @Override
   public abstract IAnalyzer createAnalyzer(ICPL cpl, IFile file);

   @Override
    public abstract String[] getTokenClasses();

   // Matches ILanguage
   @Override
    public IJavelinFile createFile(IFile f, ICPL cpl) {
        // The assertion only fires when assertions are enabled; Java-based languages are expected
        // to override this method.
        assert (!isJavaBased());
        return new ProxySourceFile(f, cpl, this);
    }

   @Override
   public IOptions getFormattingOptions() {
      return null;
   }
   
   @Override
    public Object getExtraInfo(Object key, Object... params) {
      return null;       
    }
    
    
   @Override
    public String[] getOutputFile(String projectRelativePath) {
       return null;
    }
    
   @Override
   public String getDefaultExtension(IFile f) {
       return f.getNameExtension(false);
   }
}
