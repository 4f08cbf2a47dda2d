/*
 * Extends the standard tag attribute description with editor-facing data: a description, a
 * category, an introspected type, a bean PropertyDescriptor and a map of string properties.
 * getTypeName derives the effective type from the deferred value and method flags and only then
 * falls back to the declared type. The deferred method signature is parsed lazily, once and under
 * a lock, into a return type, a method name and parameter types. write and read stream a fixed
 * sequence of fields that leaves out the descriptor, the deferred flags, the expected type and the
 * method signature, so read always produces an attribute without them.
 */
package weblogic.jsp.internal.jsp.tag;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;

import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.compiler.jsp.taginfo.IAttribute;
import weblogic.jsp.wlw.util.ArrayMap;

/**
 * Extends the basic TagAttributeInfo class with some data
 * that we want to retain for providing the IDE with the tag/attribute
 * introspection we love so much.
 */
public class TagAttrInfoEx
    extends    TagAttributeInfo
    implements ITagLibraryFeature.ITagAttrInfoEx, IAttribute
{
    String              _description;
    String              _category;
    /**
     * A fallback source for the declared type when _type is null; see setIntrospectedTypeName.
     */
    String              _introspectedType;
    /**
     * The declared type, which may be null; getTypeName reports "" in that case.
     */
    String              _type;
    /**
     * Only the nine-argument constructor sets this from a parameter; every other constructor
     * leaves it false.
     */
    boolean             _isIntrospected;

    String           _expectedReturnType;
    String           _expectedMethodName;
    /**
     * Starts out empty, so getExpectedParamTypes never returns null, even when the signature is
     * missing or has no parentheses.
     */
    String[]         _expectedParamTypes = new String[0];
    /**
     * Volatile so that the unlocked check in the getters sees true only after the parsed fields
     * have been written inside the synchronized parse.
     */
    volatile boolean _isSignatureParsed  = false;
    /**
     * Computed once by initAttributeType from the flags passed to the constructor; nothing
     * recomputes it later.
     */
    int              _attributeType = 0;
    
    PropertyDescriptor _pd;
    /**
     * Created on the first setPropertyEx call; it holds every property except "category", which
     * lives in _category.
     */
    private Map        _properties;
    
    public TagAttrInfoEx(String     name,
                         boolean    required, 
                         String     type, 
                         String     introspectedType, 
                         boolean    requestTime, 
                         String     description, 
                         boolean    isIntrospected,
                         boolean    fragment,
                         PropertyDescriptor descriptor) {
        // Delegates first and then overwrites the introspection flag and the descriptor, which the
        // main constructor leaves at false and null.
        this(name, required, type, introspectedType, 
             requestTime, fragment, description);
        _isIntrospected = isIntrospected;
         _pd = descriptor;
    }

    public TagAttrInfoEx(String  name, 
                           boolean required, 
                           String  type, 
                           String  introspectedType, 
                           boolean requestTime,
                           String  description) 
    {
        this(name, required, type, introspectedType, 
            requestTime, false, description);
    }

    public TagAttrInfoEx(String  name, 
                           boolean required, 
                           String  type, 
                           String  introspectedType, 
                           boolean requestTime, 
                           boolean fragment,
                           String  description) 
    {
        // Defaults the attribute to no deferred value, no deferred method, no expected type and no
        // method signature.
        this(name, required, type, introspectedType, requestTime, fragment, description,
             false, false, null, null);
    }


    public TagAttrInfoEx(String  name, 
                         boolean required, 
                         String  type, 
                         String  introspectedType, 
                         boolean requestTime, 
                         boolean fragment,
                         String  description,
                         boolean defValue,
                         boolean defMethod,
                         String  expectedTypeName,
                         String  methodSignature ) 
    {
        super(name, required, type, requestTime, fragment, description,
                defValue, defMethod,
                expectedTypeName, methodSignature);

        _description      = description;
        _introspectedType = introspectedType;
        _type             = type;
        _isIntrospected   = false;
        // Must run after super(), because it reads the request-time and deferred flags stored by
        // the superclass.
        initAttributeType();
    }

    

    // Reads the fields in the order written by write()
    public static TagAttrInfoEx read(ObjectInputStream in)  
        throws IOException, ClassNotFoundException
    {
        // Booleans use readBoolean and strings use readObject, one after the other; any change in
        // order here or in write shifts every later value.
        String name               = (String) in.readObject();
        boolean required          = in.readBoolean();
        String type               = (String) in.readObject();
        String introspectedType   = (String) in.readObject();
        boolean reqTime           = in.readBoolean();
        String description        = (String) in.readObject();
        boolean isIntrospected    = in.readBoolean();
        boolean isFragment        = in.readBoolean();

        TagAttrInfoEx attr = new TagAttrInfoEx(name, 
                                               required, 
                                               type, 
                                               introspectedType, 
                                               reqTime, 
                                               description,
                                               isIntrospected,
                                               isFragment,
                                               null);
        // Category and properties are not constructor arguments, so they are assigned directly
        // after construction.
        attr._category = (String) in.readObject();
        attr._properties = (Map) in.readObject();

        return attr;
    }

    public void write(ObjectOutputStream out)
        throws IOException
    {
        
        out.writeObject(super.getName());
        out.writeBoolean(super.isRequired());
        // The value written is the derived type rather than _type, so after a round trip a
        // deferred attribute carries its EL type name and a null _type comes back as "".
        out.writeObject(getTypeName());
        out.writeObject(_introspectedType);
        out.writeBoolean(super.canBeRequestTime());
        out.writeObject(_description);
        out.writeBoolean(_isIntrospected);
        out.writeBoolean(isFragment());
        out.writeObject(_category);
        out.writeObject(_properties);
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TagAttrInfoEx)) {
            return false;
        }
        
        TagAttrInfoEx attr = (TagAttrInfoEx)o;

        // Every field compared here also feeds hashCode, which keeps the two methods consistent.
        if (!safeCompare(getName(), attr.getName())) { return false; }
        if (!safeCompare(getTypeName(), attr.getTypeName())) { return false; }
        if (canBeRequestTime() != attr.canBeRequestTime()) { return false; }
        if (isRequired() != attr.isRequired()) { return false; }
        if (!safeCompare(_description, attr._description)) { return false; }
        if (isIntrospected() != attr.isIntrospected()) { return false; }
        if (isFragment() != attr.isFragment()) { return false; }
        if (isDeferredValue() != attr.isDeferredValue()) { return false; }
        if (isDeferredMethod() != attr.isDeferredMethod()) { return false; }
        if (!safeCompare(getExpectedTypeName(), attr.getExpectedTypeName())) { return false; }
        if (!safeCompare(getMethodSignature(), attr.getMethodSignature())) { return false; }
        if (!safeCompare(_category, attr._category)) { return false; }
        if (!safeCompare(_introspectedType, attr._introspectedType)) { return false; }
        if (!safeCompare(_properties, attr._properties)) { return false; }
        if (!safeCompare(_pd, attr._pd))  { return false; }
        
        return true;
    }
    
    private boolean safeCompare(Object o1, Object o2)
    {
        if (o1 == null || o2 == null) {
            // if either argument is null, just compare 
            // the values, either they are both null or they
            // aren't.
            return o1 == o2;            
        }
        
        return o1.equals(o2);
    }
    
    @Override
    public int hashCode()
    {
        int code = 0;
        
        // The hash is a plain sum: each true flag adds 1 and each non-null value adds its own
        // hash. getName() must not be null here.
        code += getName().hashCode();
        if (getTypeName() != null) {
            code += getTypeName().hashCode();
        }
        if (canBeRequestTime()) { code++; }
        if (isRequired()) { code++; }
        if (_description != null) {
            code += _description.hashCode();
        }
        if (isIntrospected()) { code++; }
        if (isFragment()) { code++; }
        if (isDeferredValue()) { code++; }
        if (isDeferredMethod()) { code++; }
        if (getExpectedTypeName() != null) {
            code += getExpectedTypeName().hashCode();
        }
        if (getMethodSignature() != null) {
            code += getMethodSignature().hashCode();
        }
        if (_category != null) {
            code += _category.hashCode();
        }
        if (_introspectedType != null) {
            code += _introspectedType.hashCode();
        }
        if (_properties != null) {
            code += _properties.hashCode();
        }
        if (_pd != null) {
            code += _pd.hashCode();
        }

        
        return code;
    }

    public TagAttrInfoEx(String  name, 
                           boolean required, 
                           String  type, 
                           boolean requestTime) {
        // Delegates with a null introspected type and a null description.
        this(name, required, type, null, requestTime, null);
    }
    
    /**
     * The empty value assignment that is inserted for this attribute.
     */
    public String getAssignmentText() { return "=\"\""; }
    
    /**
     * Offset 2 into the text ="" falls between the two quotes.
     */
    public int getAssignmentValuePosition() { return 2; }

    // ==================================================================
    // Multiple simple (string) properties using a key/value pair
    // ==================================================================
    
    public String getPropertyEx(String prop) {
        // The key "category" is routed to its own field and every other key goes to the map; prop
        // must not be null.
        if(prop.equals("category")) {
            return _category;
        }
        // The cast expects String values; setPropertyEx stores only strings, but read installs
        // whatever map was streamed.
        return (String)(_properties == null ? null : _properties.get(prop));
    }
    
    public void setPropertyEx(String prop, String value) {
        if(prop.equals("category")) {
            _category = value;
        }else {
            if(_properties == null) {
                // The map is created on the first non-category property.
                _properties = new ArrayMap();
            }
            _properties.put(prop, value);
        }
    }
    
    public String getInfoString() { return _description; }
    public String getIntrospectedTypeName() { return _introspectedType; }
    public String getTypeName() { 
       // The checks run in order: a deferred value wins over a deferred method, and request-time
       // support decides between ValueExpression and Object. A deferred value that also allows
       // request time reports java.lang.Object.
       if (isDeferredValue() && !canBeRequestTime()) {
          return "javax.el.ValueExpression"; 
       }
       else if (isDeferredValue() && canBeRequestTime()) {
          return "java.lang.Object"; 
       }
       else if (isDeferredMethod()) {
          return "javax.el.MethodExpression"; 
       }
        if (_type == null) 
          return "";
       else
          return _type;
    }

    /**
     * Sets the introspected type and react accordingly
     *
     * @param typeName  Fully-qualified name of type
     */
    public void setIntrospectedTypeName(String typeName) {
        _introspectedType = typeName;
        // If the user didn't supply a type, we should go
        // ahead and use the introspected type...
        if (_type == null) {
            // When _type is null and the attribute allows request time, the type becomes
            // java.lang.String even if "int" was introspected. Once _type has been set, later
            // calls change only _introspectedType.
            if (canBeRequestTime() || _introspectedType == null) {
                // ...unless a request time expression was used
                _type = "java.lang.String";
            }
            else {
                _type = _introspectedType;
            }
        }
    }

    /**
     * @return true if this attribute has been auto-completed via
     * introspection (as opposed to being a first-class user
     * declaration)
     *
     */
    public boolean isIntrospected() { return _isIntrospected; }
    public PropertyDescriptor getPropertyDescriptor() { return _pd; }
    public void setPropertyDescriptor(PropertyDescriptor descriptor) {
        _pd = descriptor;
    }
    
    public boolean isHidden() {
        String propHidden = getPropertyEx("hidden");
        boolean hidden = false;
        if(propHidden != null) {
            // Boolean.valueOf accepts "true" in any letter case and treats every other string as
            // false.
            hidden = Boolean.valueOf(propHidden);
        }
        // A deprecated attribute is also reported as hidden.
        return hidden || isDeprecated();
    }
    
    public boolean isDeprecated() {
        String propDeprecated = getPropertyEx("deprecated");
        if(propDeprecated == null) {
            return false;
        }
        
        return Boolean.valueOf(propDeprecated);
    }
    
    
    public String getExpectedReturnType() { 
       // This is double-checked locking: the unlocked volatile check skips the lock once the
       // signature has been parsed, and parseMethodSignature checks again under the lock.
       if (!_isSignatureParsed)
          parseMethodSignature();
       return _expectedReturnType;
    }
    public String[] getExpectedParamTypes() { 
       if (!_isSignatureParsed)
          parseMethodSignature();
       return _expectedParamTypes; 
    }
    public int getAttributeType() {
        return _attributeType;
    }
    

    private synchronized void parseMethodSignature()
    {
       if (_isSignatureParsed) {
           return;
       }
       _parseMethodSignature();
       // The flag is set only after the parse has written all its fields.
       _isSignatureParsed = true;
    }
    
    private void _parseMethodSignature()
    {
        String signature = getMethodSignature();
        if(signature == null) {
            return;
        }
        
        // For "java.lang.String compute(int, java.lang.String)" this gives the return type
        // "java.lang.String", the method "compute" and the parameters ["int", "java.lang.String"].
        // Without a space nothing is parsed, and the return type and method name stay null.
        int start = signature.indexOf(' ');
        if(start < 0) {
            return;
        }
        
        _expectedReturnType = signature.substring(0, start);
        
        int lbrace = signature.indexOf("(", start);
        if(lbrace < 0) {
            return;
        }        
        _expectedMethodName = signature.substring(start+1, lbrace).trim();
        
        int rbrace = signature.indexOf(")", lbrace);
        // A missing ")" leaves the method name set and the parameter list empty.
        if(rbrace <= 0) {
            _expectedParamTypes = new String[0];
            return;
        }
        
        String args = signature.substring(lbrace+1, rbrace);
        // A blank argument list keeps the initial empty array; each entry is kept whole after
        // trimming, including any parameter name that follows its type.
        if(args.trim().length() > 0) {
            String[] params = args.split(",");
            _expectedParamTypes = new String[params.length];
            for(int i = 0; i < params.length; i++) {
                _expectedParamTypes[i] = params[i].trim();
            }
        }
    }
    
    // Classifies the attribute by request-time and deferred value/method support
    private void initAttributeType() {

        // Request-time support is checked first: with a deferred value or method it gives 5, and
        // without either it gives 2. Otherwise a deferred value gives 3, a deferred method gives
        // 4, and a plain attribute gives 1.
        if (canBeRequestTime()) {
            if (isDeferredValue() || isDeferredMethod()) {
                _attributeType = 5;
            }
            else {
                _attributeType = 2;
            }
        }
        else if (isDeferredValue()) {
            _attributeType = 3;
        }
        else if (isDeferredMethod()) {
            _attributeType = 4;
        }
        else {
            _attributeType = 1;
        }
    }
}
