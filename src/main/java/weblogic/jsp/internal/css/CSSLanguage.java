/*
 * Registers CSS with the compiler, claiming the css extension, and creates one CSSAnalyzer per
 * source file. init hooks two CSS attribute languages into the JSP language when that language is
 * an IJspLanguage. A static table indexed by lexer token type maps each type to a token class
 * name, or to null when the type has no class.
 */
package weblogic.jsp.internal.css;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IJavelin;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.internal.css.info.CSSClassInfoLanguage;
import weblogic.jsp.internal.css.nested.CSSStyleLanguage;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.languages.Language;
import weblogic.jsp.languages.jsp.IJspLanguage;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Provides the various analyzers that are required for compiling a CSS.
 *
 */
public class CSSLanguage extends Language
{

    public static final String WHITESPACE = "css.whitespace";
    public static final String COMMENT = "css.comment";
    public static final String NAME = "css.name";
    public static final String IDENTIFIER = "css.identifier";
    public static final String NUMBER = "css.number";
    public static final String AT_RULE = "css.at-rule";
    /**
     * SEPARATOR is null, so separator tokens get no token class, the same as the plain null
     * entries in the table.
     */
    public static final String SEPARATOR = null;
    public static final String STRING = "css.string";

    public CSSLanguage(IJavelin javelin)
    {
        super("css", javelin);
        // Registering in the constructor makes this instance the default for .css files as soon as
        // it is built.
        javelin.setDefaultLanguageForExtension("css", this);
    }

    public LanguageType getLanguageType()
    {
        return LanguageType.BOTH;
    }

    public void init()
    {
        // If the jsp lookup yields anything other than an IJspLanguage, including null, the
        // cssstyle and cssclass attribute languages are not registered.
        ILanguage langJsp = getJavelin().getLanguage("jsp");
        if (langJsp instanceof IJspLanguage) {
            ((IJspLanguage)langJsp).registerAttributeLanguage("cssstyle", new CSSStyleLanguage(getJavelin()));
            ((IJspLanguage)langJsp).registerAttributeLanguage("cssclass", new CSSClassInfoLanguage(getJavelin()));
        }
    }

    public IAnalyzer createAnalyzer(ICPL cpl, IFile sourceFile)
    {
        return new CSSAnalyzer(cpl, sourceFile);
    }

    public boolean isPossibleCompletionChar(char ch)
    {
        // A character in this set marks a point where completion may be offered, and letters and
        // digits are not in it.
        return ch == '{' || ch == ':' || ch == ' ' || ch == ';' || ch == ',' || ch == '\t'
                || ch == '\n';
    }

    // token class for each token type, indexed by type
    private static final String[] _tokenNames = { null, WHITESPACE, null, COMMENT, //0 - 3
            SEPARATOR, //4
            SEPARATOR, //5
            SEPARATOR, //6
            SEPARATOR, //7
            SEPARATOR, //8
            SEPARATOR, //9
            STRING, //10
            IDENTIFIER, //11
            NAME, //12
            AT_RULE, //13
            AT_RULE, //14
            AT_RULE, //15
            AT_RULE, //16
            AT_RULE, //17
            SEPARATOR, //18
            NAME, //19
            SEPARATOR, //20
            SEPARATOR, //21
            SEPARATOR, //22
            SEPARATOR, //23
            SEPARATOR, //24
            NUMBER, //25
            SEPARATOR, //26
            null, //27
            null, //28
            STRING, //29
            NUMBER, //30
            NUMBER, //31
            NUMBER, //32
            NUMBER, //33
            NUMBER, //34
            NUMBER, //35
            NUMBER, //36
            NUMBER, //37
            SEPARATOR, //38
            SEPARATOR, //39
            SEPARATOR, //40
            IDENTIFIER, //41
            NUMBER, //42
    };

    public String[] getTokenClasses()
    {
        // Each of the seven non-null classes used in the table is listed once, while the table
        // repeats classes and holds nulls.
        return new String[] { WHITESPACE, COMMENT, NAME, IDENTIFIER, NUMBER,
                              AT_RULE, STRING };
    }

    public String getTokenClass(int type)
    {
        // Valid types run from 0 to 42, and any other type throws ArrayIndexOutOfBoundsException.
        // For example, type 10 gives css.string and type 4 gives null.
        return _tokenNames[type];
    }

    public static String[] getTokenNames()
    {
        // The table itself is returned, not a copy, so a caller's changes alter what getTokenClass
        // returns.
        return _tokenNames;
    }
    
}
