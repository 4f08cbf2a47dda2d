package weblogic.jsp.languages.jsp;

import java.beans.PropertyDescriptor;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.tagext.VariableInfo;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.internal.jsp.JspLibrary;
import weblogic.jsp.internal.jsp.JspLocator;
import weblogic.jsp.languages.ICompositeFileBuilder;
import weblogic.jsp.languages.jsptransition.ILangNode;
import weblogic.jsp.languages.jsptransition.schema.IQualifiedName;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * This interface allows the JSP language to access an implementation specific
 * transform.  An implementor typically uses the transform context to append data
 * information to the current composite file builder.  Implementors must use the
 * file reference transform context to add all target sources (used for target
 * dependency during update check) and reference names (to aid users with file
 * system navigation).
 *
 */
public interface IJspScriptTransform {

    // type codes returned by ITransformConversion.getTypeCode()
    public static final int TYPE_BOOLEAN = 1;
    /**
     * Codes are distinct ints from 1 to 10, and getTypeCode returns one of them.
     */
    public static final int TYPE_BYTE = 2;
    public static final int TYPE_CHAR = 3;
    public static final int TYPE_DOUBLE = 4;
    public static final int TYPE_INT = 5;
    public static final int TYPE_FLOAT = 6;
    public static final int TYPE_LONG = 7;
    public static final int TYPE_SHORT = 8;
    public static final int TYPE_STRING = 9;
    public static final int TYPE_OBJECT = 10;

    /**
     * Describes how a string attribute value converts to a declared type. It is obtained from
     * getConversion.
     */
    public interface ITransformConversion {
        public int getTypeCode();

        public boolean isPrimitive();

        public boolean isArray();

        /**
         * Array depth: isArray is expected true whenever this is above zero.
         */
        public int getDimension();

        public String getTypeName();

        /**
         * Tells whether the attribute string can be turned into this type.
         */
        public boolean isStringConvertible();
    }

    /**
     * Permit transform to get all valid language context data during
     * production of generate file.
     *
     */
    public interface ITransformContext {

        /**
         * The builder that append and addTokens write into.
         */
        public ICompositeFileBuilder getCompositeFileBuilder();
        
        /**
         * Lets transforms emit prototype declarations instead of full code.
         */
        public boolean isPrototypeMode();

        /**
         * Add text to be directly appended to generated target.
         */
        public void append(String text);

        /**
         * Add text specifically from the tokens in composite file builder.
         *
         * @param addSemiColon true imples addition of ;
         * @param addNewline  true adds a newline
         */
        public void append(String name, boolean addSemiColon, boolean addNewline);

        /**
         * Add text specifically from the tokens in composite file builder.
         */
        public void addTokens(ITransformAttribute tAttr);

        /**
         * Append a newline
         */
        public void appendNewline();

        /**
         * Append new open braces
         */
        public void appendOpenCurlyBrace();

        /**
         * Append new close braces
         */
        public void appendCloseCurlyBrace();

        /**
         * Set the encoding that will be used for the generated file.
         */
        public void setEncoding(String encoding);

        /**
         * Returns read only version of VariableInfo contract object to help
         * transform get class name of variable.
         */
        public VariableInfo getVariable(String varName);

        /**
         * Contract that returns type information for conversions between
         * string attribute values and specific type.  Null is returned if no
         * conversion can be made.
         */
        public ITransformConversion getConversion(String type);

        /**
         * The id is an int code; this call passes no variable name.
         */
        public void addVariableSync(int id);

        /**
         * Add value references to the generate file.  Need to add tokens for
         * correcting relative URL needs to happen independently via
         * fileReference transform.
         */
        public void addElementAttributeValue(ITransformAttribute tAttr);

        /**
         * Fragment attributes go through here rather than addElementAttributeValue.
         */
        public void addAttributeFragment(ITransformAttribute tAttr);

        /**
         * tAttrs maps attribute names to values for the fragment tag.
         */
        public void addTagFragment(String tagName, Map tAttrs);

        /**
         * Returns top level working CPL.
         */
        public ICPL getCPL();

        /**
         * Returns top level file currently being processed
         */
        public IFile getFile();

        /**
         * Turns a type name from the page into a Class for bean property lookup with findProperty
         * and findProperties.
         */
        public Class resolveType(String type);

        public JspLibrary.Property findProperty(Class beanClass, String attName);

        public Iterator findProperties(Class beanClass);

        /**
         * Records the name the generated class ends up with, for callers reading it after
         * generation.
         */
        public void setTransformedClassName(String generatedClassName);

        /**
         * The locator set here is what getLocator returns afterwards.
         */
        public void setLocator(JspLocator locator);

        public JspLocator getLocator();
        
    }
    /**
     * Set directives before any of the actions below are called.
     * 
     * @param directives
     */
    public void setDirectives(IJspDirectives directives);

    /**
     * Marks uri references as well known (already in library project)
     */
    public boolean isWellKnown(URI reference);

    /**
     * Returns true if tag marks the start of scope where nested tag instances
     * may be reused.
     */
    public boolean isStartScope(IToken token);

    /**
     * Returns true if tag marks the end scope where nested tag instances
     * are no longer valid.
     */
    public boolean isEndScope(IToken token);

    /**
     * Tells the front end whether the backend supports reuse of nested tags
     * when using scopes.
     */
    public boolean canReuseTagInstance(IToken token);

    /**
     * Adds an actions tag with empty body to the generated file (e.g. include).
     *
     * @param uri the uri reference string for tracking.
     * @param type the tag keyword (tag/action name). For library it would be lib name and feature name.  For tag libs it is the prefix and tag name.
     *@param attrs map of key string pairs for empty actions.
     */
    public void addActionEmpty(URI uri, String type, Map attrs);

    // Templates support

    /**
     * Adds an actions tag before the body of the action block to the generated
     * file.  This method would be used for template tags. Confixt free text
     * inside the template element for original file must be added directly
     * via the register module.
     * @param uri the uri reference string used to track source of start template
     * @param type the tag keyword (tag/action name).
     * @param attrs map of key/value string pairs contained in tag start.
     */
    public void addActionBefore(URI uri, String type, Map attrs);

    /**
     * Adds an actions tag after the body of the action block to the generated
     * file.  This method would be used for template tags. Confixt free text
     * inside the template element for original file must be added directly
     * via the register module.
     */
    public void addActionAfter(URI uri, String type, Map attrs);

    /**
     *  On first callback of file adds class declaration and package decl
     *  if needed.
     */
    public void addBeforePage();

    /**
     * Adds declations block (after line includes omitted).
     */
    public void addBeforeDeclarations();

    /**
     * Wraps each single declaration inside the block opened by addBeforeDeclarations. It is paired
     * with addAfterDeclaration.
     */
    public void addBeforeDeclaration();

    /**
     * Closes what addBeforeDeclaration opened.
     */
    public void addAfterDeclaration();

    /**
     * Starts service method (after line includes omitted).
     */
    public void addAfterDeclarations();

    /**
     * Opens the service element section. It is paired with addAfterServiceElements.
     */
    public void addBeforeServiceElements();

    /**
     * addBeforeExpression and addAfterExpression bracket each expression's tokens in the generated
     * file.
     */
    public void addBeforeExpression();

    public void addAfterExpression();

    
    /**
     * Paired with addAfterScriptlet, whose token-count rule below applies to the pair.
     */
    public void addBeforeScriptlet();
    
    /**
     * If removed the same number of tokens prior to this call will be added 
     * after this call.
     */

    public void addAfterScriptlet();

    /**
     * Adds another template literal (as a constructor).
     *
     * @param literal string is the constant that will be added to the
     *                template table.
     */
    public void addTemplateDeclare(String literal);

    /**
     * Literal declaration placed inside a Java expression, distinct from addTemplateDeclare, which
     * targets the template table.
     */
    public void addStringDeclInJavaExpression(String literal);

    /**
     * Companion to addStringDeclInJavaExpression for using the literal inside the expression.
     */
    public void addStringInJavaExpression(String literal);

    /**
     * Adds template literal as a string argument to a call (expression target).
     *
     * @param literal string is the constant that will be added to the
     *                template table.
     */
    public void addTemplate(String literal);


    // Tags support

    /**
     * The tag declaration must be added to the composite file (field, prototype handling,...)
     * All variables provided in tag are filled withe the name of the variable that is the tag instance.
     * To get nested body case true it must also have variables for declared, usual, nested.
     *
     * @param transformTag the tag to declare.
     */
    public void addTagDeclare(ITransformTag transformTag);

    /**
     * The given call appends a call the tag function (e.g. doStartTag).
     *
     * @param tag the tag coded directly in the jsp.
     * @param parent the parent tag.
     * @param hasBody true if the tag has a body.
     */
    public void addTagFunctionCall(ITransformTag tag, ITransformTag parent, boolean hasBody);

    /**
     * Closes the body that addTagFunctionBodyHeader opened for the same tag.
     */
    public void addTagFunctionBodyTail(ITransformTag transformTag);

    /**
     * Opens a tag body. The parent is passed so nested tags can be linked to their enclosing
     * instance.
     */
    public void addTagFunctionBodyHeader(ITransformTag transformTag, ITransformTag parent);

    /**
     * Appends call to the tag function to initialize the tag library instance. This ends with a call to begin
     * scope if so set.
     */
    public void addTagInit(ITransformTag transformTag, ITransformTag parent, boolean isPrototype);

    /**
     * Appends call to the tag function to set property of the tag library instance. Can be used for static, dynamic, and requestTime.
     */
    public void addTagProperty(ITransformTag tag, ITransformAttribute tAttr, String compositeAtt );
    /**
     * Overload without a composite attribute name.
     */
    public void addTagProperty(ITransformTag tag, ITransformAttribute tAttr );

    /**
     * Appends call to the tag function to evaluate an expression prior to the addTagProperty call.
     */
    public void addTagBeforeProperty(ITransformTag transformTag, ITransformAttribute tAttr);

    /**
     * Closes what addTagBeforeProperty emitted before the matching addTagProperty call.
     */
    public void addTagAfterProperty(ITransformTag transformTag, ITransformAttribute tAttr);

    /**
     * Appends call to the tag function to release element tag instance.
     */
    public void addTagRelease(ITransformTag transformTag);

    /**
     * The tag variable must be added to the composite file (field, prototype handling,...)
     *
     * @param tag the tag owning the variable.
     * @param name the variable name.
     * @param className the variable class name.
     */
    public void addTagVariable(ITransformTag tag,
                               String name,
                               String className,
                               boolean usesNestedScope,
                               boolean isInit);

    /**
     * Marks location in composite buffer that should be wrapped in try when element has body.
     */
    public void addTagStartTry(ITransformTag transformTag);

    /**
     * Marks location in composite buffer that should be wrapped in try when element has body.
     * The string must contain the closing curly brace.
     */
    public void addTagEndTry(ITransformTag transformTag);

    /**
     * Counterpart of addTagAfter, emitted before a tag's body.
     */
    public void addTagBefore(ITransformTag transformTag);

    /**
     * Must be called for all tags that has a body.
     */
    public void addTagAfter(ITransformTag tag, boolean isLast);

    /**
     * Ends the section begun by addBeforeServiceElements.
     */
    public void addAfterServiceElements();

    /**
     * Add helpers for support of Fragment as an argument for custom tag libs.
     *
     * @param fragments Map of parameter name -> structure.
     */
    public void addFragmentHelper(Map fragments);

    /**
     * Last callback of a page. It closes what addBeforePage opened.
     */
    public void addAfterPage();

    /**
     * Adds the fragment for the given tag.
     */
    public String addTagFragment(ITransformTag transformTag);

    /**
     * The EL text is passed together with its node and attribute, for the transform to use when
     * emitting code for it.
     */
    public void addELEvaluate(String el, ILangNode node, ITransformAttribute tAttr);    
    
    
    /**
     * A read only contract for accessing tag information and for marking source file
     * locations.
     */
    public interface ITransformTag {

        /**
         * Read-only view: transforms query tag kind and naming but cannot change the tag.
         */
        public String getName();

        public String getTagClassName();

        public boolean isBody();

        public boolean isTryCatch();

        public boolean isIteration();

        public boolean isSimple();

        public boolean isEmpty();

        public boolean isReusable();

        public boolean isTagfileTag();

        /**
         * Identifier shared with getElementAttributes keys in IJspDirectives, which are keyed by
         * JspId.
         */
        public String getJspId();

        public Map getAliasMap();
    }

    /**
     * A read only contract for accessing tag attribute information and for marking source file
     * locations.
     */
    public interface ITransformAttribute {

        /**
         * Qualified name of the owning element, so attributes can be traced back to their tag.
         */
        public IQualifiedName getParentName();

        public String getName();

        /**
         * When true, the value is evaluated at request time rather than used as a literal.
         */
        public boolean hasRequestTimeValue();

        public String getValue();

        public boolean isElementAttribute();

        public Object getAttributeInstance();

        public String getType();

        /**
         * Type found by bean introspection, which can differ from the declared getType.
         */
        public String getIntrospectedType();

        public boolean isDynamicAttribute();

        public boolean isFragment();

        public boolean isELExpression();

        public PropertyDescriptor getPropertyDescriptor();
    }
}
