/*
 * Models one JSP custom tag's metadata on top of the standard TagInfo. Attributes and scripting
 * variables live in name-keyed maps, each with array caches that any change sets to null and that
 * the next getter rebuilds under a lock. Free-form string properties such as "hidden" and
 * "deprecated" sit in a separate map. write and read stream a tag field by field in a fixed order,
 * and minimize can first collect equal attributes so they are written as indices into a shared
 * list. initAttributeTypes inspects the tag handler class for setters, stamps declared attributes
 * with their setter types, and adds introspected attributes for setters that nothing declares.
 */
package weblogic.jsp.internal.jsp.tag;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;

import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;
import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.compiler.jsp.taginfo.IAttribute;
import weblogic.jsp.compiler.jsp.taginfo.ITag;
import weblogic.jsp.internal.jsp.JspLibrary;
import weblogic.jsp.internal.jsp.JspLocator;
import weblogic.jsp.internal.jsp.JspTagLibraryParser;
import weblogic.jsp.internal.jsp.QueryClassMethodResult;
import weblogic.jsp.languages.IAnalyzer;
import weblogic.jsp.wlw.util.ArrayMap;

public class TagInfoEx extends TagInfo
  implements ITagLibraryFeature.ITagInfoEx, ITag
{
  /**
   * Maps attribute name to TagAttrInfoEx and holds declared and introspected attributes alike; it
   * stays null until addAttribute first runs.
   */
  protected Map _attributes;
  /**
   * Cache of declared (non-introspected) attributes only; null means stale and getAttributes
   * rebuilds it; it starts as an empty array so a tag without attributes never reads the null map.
   */
  protected TagAttrInfoEx[] _attrs = new TagAttrInfoEx[0];
  /**
   * Cache of every value in _attributes in map order; null means stale and getAttributesEx(true)
   * rebuilds it.
   */
  protected TagAttrInfoEx[] _allAttrs = new TagAttrInfoEx[0];
  /**
   * String properties read by isHidden and isDeprecated; created on first setPropertyEx and
   * streamed whole by write.
   */
  protected Map _properties;
  /**
   * Keyed by the variable's given name, or else by the name taken from an attribute; _tagVariables
   * is its array cache.
   */
  protected Map _variables;
  protected TagVariableInfo[] _tagVariables = new TagVariableInfo[0];
  protected String _bodyContent;
  protected String _displayName;
  protected String _infoString;
  protected String _smallIcon;
  protected String _largeIcon;
  protected String _tagClassName;
  protected boolean _hasDynamicAttributes;
  protected String _teiClassName;
  /**
   * Keeps the class name passed to the constructor, while setTagExtraInfo later clears or replaces
   * _teiClassName.
   */
  protected String _teiRealClassName;
  /**
   * The last type map applied by initAttributeTypes; an equal new map means nothing has to change.
   */
  protected Map _introspectedTypeMap;

  public TagInfoEx(String name, String tagClass, String bodyContent, String description, TagLibInfoEx tli, TagAttrInfoEx[] attrs, String displayName, String smallIcon, String largeIcon, TagVariableInfo[] vars, String teiClassName)
  {
    // Delegates with dynamic attributes turned off.
    this(name, tagClass, bodyContent, description, tli, attrs, displayName, smallIcon, largeIcon, vars, false, teiClassName);
  }

  /**
   * The superclass gets no TagExtraInfo here; it is attached at the end once the attributes and
   * variables are in place, so later entries with a duplicate name replace earlier ones.
   */
  public TagInfoEx(String name, String tagClass, String bodyContent, String description, TagLibInfoEx tli, TagAttrInfoEx[] attrs, String displayName, String smallIcon, String largeIcon, TagVariableInfo[] vars, boolean dynamicAttributes, String teiClassName)
  {
    super(name, tagClass, bodyContent, description, tli, null, attrs, displayName, smallIcon, largeIcon, vars, dynamicAttributes);
    this._tagClassName = tagClass;
    this._bodyContent = bodyContent;
    this._displayName = displayName;
    this._smallIcon = smallIcon;
    this._largeIcon = largeIcon;
    this._hasDynamicAttributes = dynamicAttributes;
    this._infoString = description;
    if (attrs != null) if (attrs.length > 0) {
      for (int i = 0; i < attrs.length; ++i) {
        addAttribute(attrs[i]);
      }
    }
    if (vars != null) if (vars.length > 0) {
      for (int i = 0; i < vars.length; ++i) {
        addVariable(vars[i]);
      }
    }
    // Both names are set before setTagExtraInfo, which then overwrites _teiClassName with the
    // created instance's class name.
    this._teiClassName = teiClassName;
    this._teiRealClassName = teiClassName;
    // Uses a null class loader; if no instance comes back, nothing is attached and _teiClassName
    // keeps the given name.
    TagExtraInfo tei = JspTagLibraryParser.createTagExtraInfo(teiClassName, null);
    if (tei == null) return;
    setTagExtraInfo(tei);
  }

  TagInfoEx(String name) {
    // Placeholder tag: class "unknown", "scriptless" body, no library and no attributes; no
    // variable is added, so the initial empty _tagVariables array is what getTagVariableInfos
    // returns.
    this(name, "unknown", "scriptless", null, (TagLibInfoEx)null, (TagAttrInfoEx[])null, (String)null, (String)null, (String)null, new TagVariableInfo[0], (String)null);
  }

  /**
   * The write order must match read exactly: seven strings, the dynamic flag, the attributes, the
   * variables with five fields each, the TagExtraInfo class name and the property map. A non-null
   * attributeMap must map every attribute of this tag to an Integer index.
   */
  public void write(ObjectOutputStream out, Map attributeMap)
    throws IOException
  {
    out.writeObject(getTagName());
    out.writeObject(getTagClassName());
    out.writeObject(getBodyContent());
    out.writeObject(getInfoString());
    out.writeObject(getDisplayName());
    out.writeObject(getSmallIcon());
    out.writeObject(getLargeIcon());

    out.writeBoolean(hasDynamicAttributes());

    // Includes introspected attributes, so they round-trip as ordinary attributes.
    TagAttrInfoEx[] attrs = (TagAttrInfoEx[])getAttributesEx(true);
    out.writeInt(attrs.length);
    for (int i = 0; i < attrs.length; ++i) {
      if (attributeMap != null)
      {
        // attributes shared between tags are written as an index into the shared list
        Integer index = (Integer)attributeMap.get(attrs[i]);
        out.writeInt(index.intValue());
      }
      else {
        attrs[i].write(out);
      }
    }

    TagVariableInfo[] vars = getTagVariableInfos();
    out.writeInt(vars.length);
    for (int j = 0; j < vars.length; ++j) {
      TagVariableInfo var = vars[j];
      out.writeObject(var.getNameGiven());
      out.writeObject(var.getNameFromAttribute());
      out.writeObject(var.getClassName());
      out.writeBoolean(var.getDeclare());
      out.writeInt(var.getScope());
    }

    // After setTagExtraInfo this is null when a TagExtraInfoEx is attached, so only a separate
    // extra info class is persisted.
    out.writeObject(this._teiClassName);

    out.writeObject(this._properties);
  }

  /**
   * Mirrors write. attributeList must be given exactly when the writer used an attributeMap; for
   * example, written indices 0 and 5 become attributeList.get(0) and attributeList.get(5). The tag
   * is rebuilt without a library, and the constructor re-creates its TagExtraInfo from the class
   * name.
   */
  public static TagInfoEx read(ObjectInputStream in, List attributeList)
    throws IOException, ClassNotFoundException
  {
    String name = (String)in.readObject();
    String tagClass = (String)in.readObject();
    String bodyContent = (String)in.readObject();
    String description = (String)in.readObject();
    String displayName = (String)in.readObject();
    String smallIcon = (String)in.readObject();
    String largeIcon = (String)in.readObject();

    boolean hasDynamicAttributes = in.readBoolean();
    int len = in.readInt();
    TagAttrInfoEx[] attrs = new TagAttrInfoEx[len];
    for (int j = 0; j < len; ++j) {
      if (attributeList != null)
        attrs[j] = ((TagAttrInfoEx)attributeList.get(in.readInt()));
      else {
        attrs[j] = TagAttrInfoEx.read(in);
      }
    }
    len = in.readInt();
    TagVariableInfo[] vars = new TagVariableInfo[len];
    for (int k = 0; k < len; ++k) {
      String nameGiven = (String)in.readObject();
      String nameAttribute = (String)in.readObject();
      String variableClass = (String)in.readObject();
      boolean declare = in.readBoolean();
      int scope = in.readInt();
      vars[k] = new TagVariableInfo(nameGiven, nameAttribute, variableClass, declare, scope);
    }
    String teiClass = (String)in.readObject();
    TagInfoEx tag = new TagInfoEx(name, tagClass, bodyContent, description, (TagLibInfoEx)null, attrs, displayName, smallIcon, largeIcon, vars, hasDynamicAttributes, teiClass);

    // Set directly, because the constructor has no parameter for properties; the value may be
    // null.
    tag._properties = ((Map)in.readObject());

    return tag;
  }

  /**
   * Merges equal attributes across tags. The first instance seen is stored as both key and value.
   * A later equal one is swapped for that stored instance in the array and in this tag's map,
   * since addAttribute replaces by name. Example: tags A and B both hold an equal "id", and B's
   * map ends up pointing at A's instance.
   */
  public void minimize(Map attributeMap) {
    assert (getAttributesEx(true) == getAttributesEx(true));
    TagAttrInfoEx[] attrs = (TagAttrInfoEx[])getAttributesEx(true);
    // replace equal attributes by the instance already collected in the map
    for (int i = 0; i < attrs.length; ++i) {
      TagAttrInfoEx attr = attrs[i];
      if (!attributeMap.containsKey(attr))
        attributeMap.put(attr, attr);
      else {
        attr = (TagAttrInfoEx)attributeMap.get(attr);
        attrs[i] = attr;
        addAttribute(attr);
      }
    }
  }

  public ITagLibraryFeature.ITagLibInfoEx getTagLibraryEx()
  {
    return ((ITagLibraryFeature.ITagLibInfoEx)getTagLibrary());
  }

  public ITagLibraryFeature.ITagAttrInfoEx[] getAttributesEx() {
    return ((ITagLibraryFeature.ITagAttrInfoEx[])getAttributes());
  }

  /**
   * With all false, returns declared attributes only; otherwise returns the cached array of every
   * map value, rebuilt under the map lock when it is null.
   */
  public ITagLibraryFeature.ITagAttrInfoEx[] getAttributesEx(boolean all)
  {
    if (!all) return ((ITagLibraryFeature.ITagAttrInfoEx[])getAttributes());
    if (this._allAttrs == null) {
      synchronized (this._attributes) {
        this._allAttrs = ((TagAttrInfoEx[])this._attributes.values().toArray(new TagAttrInfoEx[this._attributes.size()]));
      }
    }
    return this._allAttrs;
  }

  public ITagLibraryFeature.ITagAttrInfoEx getIdAttribute()
  {
    return ((ITagLibraryFeature.ITagAttrInfoEx)TagAttributeInfo.getIdAttribute(getAttributes()));
  }

  /**
   * Builds the declared-only cache in two passes, counting and then filling. Example: a, b
   * (introspected), c gives count 2 and the array [a, c].
   */
  public TagAttributeInfo[] getAttributes()
  {
    synchronized (this) {
      if (this._attrs == null)
      {
        // only declared attributes, introspected ones are left out
        TagAttrInfoEx[] allAttrs = (TagAttrInfoEx[])getAttributesEx(true);
        int count = 0;
        for (int i = 0; i < allAttrs.length; ++i)
          if (!(allAttrs[i].isIntrospected())) ++count;
        synchronized (this._attributes) {
          this._attrs = new TagAttrInfoEx[count];
          count = 0;
          for (int i = 0; i < allAttrs.length; ++i)
            if (!(allAttrs[i].isIntrospected()))
              this._attrs[(count++)] = allAttrs[i];
        }
      }
    }
    return this._attrs;
  }

  /**
   * An exact key match wins. For a case-insensitive library the keys are then scanned and the
   * first one equal ignoring case is returned, so "ID" finds "id". The library is consulted only
   * after an exact miss.
   */
  public ITagLibraryFeature.ITagAttrInfoEx getAttributeEx(String name)
  {
    if (this._attributes == null) return null;
    synchronized (this._attributes) {
      if (this._attributes.containsKey(name))
        return ((ITagLibraryFeature.ITagAttrInfoEx)this._attributes.get(name));
      if (!(getTagLibraryEx().isCaseSensitive()))
        for (Iterator it = this._attributes.keySet().iterator(); it.hasNext(); ) { String key = (String)it.next();
          if (key.equalsIgnoreCase(name)) {
            return ((ITagLibraryFeature.ITagAttrInfoEx)this._attributes.get(key));
          }
        }
      return null;
    }
  }

  public String getPrefixString()
  {
    return getTagLibrary().getPrefixString();
  }

  /**
   * Empty-body tags close with " />" and all others with ">", except that tags of one fixed
   * library URI always get ">".
   */
  public String getTagEnd()
  {
    if ((!(getTagLibrary().getURI().equals("http://www.bea.com/workshop/jsp-tags-html-1.0"))) && (getBodyContent().equals("empty"))) return " />";
    return ">";
  }

  public IAttribute[] getIAttributes()
  {
    // Declared attributes without the hidden ones; introspected attributes are never offered here.
    return removeHiddenAttributes((TagAttrInfoEx[])getAttributes());
  }

  public String getPropertyEx(String prop)
  {
    return ((String)((this._properties == null) ? null : this._properties.get(prop)));
  }

  public void setPropertyEx(String prop, String value)
  {
    if (this._properties == null)
      this._properties = new ArrayMap();
    this._properties.put(prop, value);
  }

  /**
   * Builds a fresh setter type map. If it is empty or equal to the last applied map, the method
   * returns with nothing changed. Otherwise it drops all previously introspected attributes,
   * stamps each declared attribute with its setter type and descriptor, clears both caches, then
   * adds an introspected attribute for each typed setter no declared attribute covers.
   */
  public synchronized void initAttributeTypes(IAnalyzer.ILanguageEnvironment langEnv, JspLocator locator)
  {
    Map typeMap = new ArrayMap();
    getSetterTypes(langEnv, typeMap, locator);

    // Equality goes through PropertyDescriptorInfo.equals, so a rerun against an unchanged handler
    // class does nothing.
    if ((typeMap.size() <= 0) || (typeMap.equals(this._introspectedTypeMap))) return;

    this._introspectedTypeMap = typeMap;

    if (this._attributes != null)
    {
      synchronized (this._attributes) {
        Iterator it = this._attributes.values().iterator();
        List attrsToRemove = null;
        while (it.hasNext()) {
          TagAttrInfoEx tai = (TagAttrInfoEx)it.next();

          if (tai.isIntrospected()) {
            if (attrsToRemove == null) attrsToRemove = new ArrayList();
            // Names are collected and removed after the loop so the map is not modified while its
            // iterator is live.
            attrsToRemove.add(tai.getName());
          } else {
            tai.setIntrospectedTypeName(getAttributeType(tai.getName(), typeMap));

            if (typeMap.get(tai.getName()) != null)
            {
              tai.setPropertyDescriptor(((PropertyDescriptorInfo)typeMap.get(tai.getName())).pd);
            }
          }
        }
        if (attrsToRemove != null) {
          it = attrsToRemove.iterator();
          while (it.hasNext()) {
            this._attributes.remove(it.next());
          }
        }
        this._attrs = null;
        this._allAttrs = null;
      }
    }

    String[] setters = (String[])typeMap.keySet().toArray(new String[typeMap.size()]);

    // add introspected attributes for setters that have no declared attribute
    for (int i = 0; i < setters.length; ++i) {
      // getAttributeEx may match ignoring case, so setter "Name" is skipped when "name" is
      // declared in a case-insensitive library.
      if (getAttributeEx(setters[i]) != null) continue;

      PropertyDescriptorInfo pdinfo = (PropertyDescriptorInfo)typeMap.get(setters[i]);
      if ((pdinfo == null) || (pdinfo.type == null)) {
        continue;
      }
      // The assertions below confirm the new attribute counts as introspected and is neither a
      // fragment nor deferred; the setter's type name fills both type arguments.
      TagAttrInfoEx attr = new TagAttrInfoEx(setters[i], pdinfo.required, pdinfo.type, pdinfo.type, pdinfo.rtexprvalue, null, true, false, pdinfo.pd);

      assert (attr.isIntrospected());
      assert (!(attr.isFragment()));
      assert (!(attr.isDeferredValue()));
      assert (!(attr.isDeferredMethod()));

      addAttribute(attr);
    }
  }

  /**
   * Drops the first three characters and lowercases the fourth: "setMaxRows" gives "maxRows", and
   * names shorter than four characters give "".
   */
  private String toAttributeName(String setterName) {
    if (setterName.length() < 4) return "";
    return (Character.toLowerCase(setterName.charAt(3)) + setterName.substring(4));
  }

  /**
   * Handler classes inside this package are skipped by getSetterTypes.
   */
  private static final String PACKAGE_NAME = JspTagLibraryParser.class.getPackage().getName();

  /**
   * Bean-info properties go into the map first. Then every public one-argument method whose
   * lowercased name starts with "set" is added unless its derived name is already present. Those
   * entries carry Class.getName (for example "[Ljava.lang.String;" for String[]), no descriptor,
   * required false and request-time true. Any Throwable ends the scan, leaving whatever was added.
   */
  private void getSetterTypes(IAnalyzer.ILanguageEnvironment env, Map typeMap, JspLocator locator)
  {
    if (env == null) return;
    String clazz = getTagClassName();
    if (clazz == null) return;

    if (clazz.startsWith(PACKAGE_NAME)) return; try
    {
      Class type = JspLibrary.getClassInfo(clazz, env, locator);
      ITagHandlerInfoFeature tagFeature = (ITagHandlerInfoFeature)env.getCPL().getFeature(ITagHandlerInfoFeature.class);

      // Gives up when the class cannot be resolved, the feature is absent, or its methods are not
      // accessible.
      if ((type == null) || (tagFeature == null) || (!(tagFeature.isMethodsAccessable(clazz)))) return;

      getPropertyDescriptorSetterTypes(env, typeMap, type);

      Method[] methods = type.getMethods();
      for (int i = 0; i < methods.length; ++i) {
        Method method = methods[i];
        if (method.getParameterTypes().length != 1) continue;
        String name = method.getName().toLowerCase();
        if (!(name.startsWith("set"))) continue;
        String attrName = toAttributeName(method.getName());
        if (typeMap.containsKey(attrName)) continue;
        Class arg = method.getParameterTypes()[0];
        typeMap.put(attrName, new PropertyDescriptorInfo(arg.getName(), null, false, true));
      }
    }
    catch (Throwable e)
    {
    }
  }

  /**
   * Strips array dimensions and appends "[]" once for each: int[][] becomes "int[][]" and String[]
   * becomes "java.lang.String[]".
   */
  public static String decodeClassName(Class type) {
    int arrayCount;
    for (arrayCount = 0; type.isArray(); type = type.getComponentType())
      ++arrayCount;

    StringBuffer sb = new StringBuffer(type.getName());

    for (int j = 0; j < arrayCount; ++j) {
      sb.append("[]");
    }
    return sb.toString();
  }

  /**
   * Uses the feature's cached result per class and introspects only once, stopping at Object. The
   * visited flag keeps later calls from introspecting again even when the stored BeanInfo is null.
   * Declared attributes keep their own required and request-time flags, while undeclared writable
   * properties get false and true.
   */
  private void getPropertyDescriptorSetterTypes(IAnalyzer.ILanguageEnvironment env, Map typeMap, Class clazz)
  {
    if (clazz == null) return; try
    {
      ITagHandlerInfoFeature tagFeature = (ITagHandlerInfoFeature)env.getCPL().getFeature(ITagHandlerInfoFeature.class);

      if (tagFeature == null) return;

      QueryClassMethodResult res = tagFeature.getCachedLoadedClassInfo(clazz.getName());

      BeanInfo beanInfo = res.getBeanInfo();
      if (!(res.getBeanInfoVisited())) {
        // introspect with the tag class's loader as context loader
        ClassLoader currCl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(clazz.getClassLoader());
        try {
          beanInfo = Introspector.getBeanInfo(clazz, Object.class);

          res.setBeanInfo(beanInfo);

          res.setBeanInfoVisited(true);
        } finally {
          Thread.currentThread().setContextClassLoader(currCl);
        }
      }

      if (beanInfo == null) return;

      Iterator it = this._attributes.values().iterator();

      while (it.hasNext()) {
        TagAttrInfoEx attr = (TagAttrInfoEx)it.next();

        String name = attr.getName();
        boolean required = attr.isRequired();
        boolean reqTime = attr.canBeRequestTime();

        PropertyDescriptor pd = getPD(beanInfo, name);
        // Attributes without a writable property, or whose setter does not take exactly one
        // parameter, stay out of the map, so getSetterTypes can still add them by method name.
        if ((pd == null) || (pd.getWriteMethod() == null)) {
          continue;
        }
        Class[] paramTypes = pd.getWriteMethod().getParameterTypes();
        if ((paramTypes == null) || (paramTypes.length != 1))
          continue;
        typeMap.put(name, new PropertyDescriptorInfo(decodeClassName(paramTypes[0]), pd, required, reqTime));
      }

      PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
      for (int i = 0; (pds != null) && (i < pds.length); ++i) {
        String name = pds[i].getName();
        // Skips properties whose name exactly matches a declared attribute, which is
        // case-sensitive unlike getPD.
        if (this._attributes.get(name) != null) continue;
        if ((pds[i].getWriteMethod() == null) || (typeMap.containsKey(pds[i].getWriteMethod()))) continue;
        Class[] paramTypes = pds[i].getWriteMethod().getParameterTypes();
        if ((paramTypes != null) && (paramTypes.length == 1))
          typeMap.put(name, new PropertyDescriptorInfo(decodeClassName(paramTypes[0]), pds[i], false, true));
      }
    }
    catch (Throwable t)
    {
    }
  }

  /**
   * An exact pass runs before a case-insensitive one, so looking up "id" returns property "id"
   * even when "ID" is listed earlier.
   */
  private PropertyDescriptor getPD(BeanInfo bi, String propName) {
    PropertyDescriptor[] pds = bi.getPropertyDescriptors();
    for (int i = 0; i < pds.length; ++i) {
      if (propName.equals(pds[i].getName())) return pds[i];
    }
    for (int i = 0; i < pds.length; ++i) {
      if (propName.equalsIgnoreCase(pds[i].getName())) return pds[i];
    }
    return null;
  }

  /**
   * Returns null for an empty name and the stored type string for an exact key. Otherwise keys are
   * compared, ignoring case, with the setter-style name built from the attribute, such as
   * "setColor" for "color".
   */
  private String getAttributeType(String name, Map attributeTypeMap) {
    if (name.length() == 0) {
      return null;
    }
    String type = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);

    if (attributeTypeMap.containsKey(name)) return ((PropertyDescriptorInfo)attributeTypeMap.get(name)).type;
    String[] setters = (String[])attributeTypeMap.keySet().toArray(new String[attributeTypeMap.size()]);
    for (int i = 0; i < setters.length; ++i) {
      String setter = setters[i];
      if (setter.equalsIgnoreCase(type)) return ((String)attributeTypeMap.get(setter));
    }
    return null;
  }

  public String getBodyContent()
  {
    return this._bodyContent;
  }

  public void setBodyContent(String bodyContent)
  {
    this._bodyContent = bodyContent;
  }

  public String getDisplayName()
  {
    return this._displayName;
  }

  public void setDisplayName(String displayName)
  {
    this._displayName = displayName;
  }

  public String getSmallIcon()
  {
    return this._smallIcon;
  }

  public void setSmallIcon(String smallIcon)
  {
    this._smallIcon = smallIcon;
  }

  public String getLargeIcon()
  {
    return this._largeIcon;
  }

  public void setLargeIcon(String largeIcon)
  {
    this._largeIcon = largeIcon;
  }

  public String getTagClassName()
  {
    return this._tagClassName;
  }

  public void setTagClassName(String tagClassName)
  {
    this._tagClassName = tagClassName;
  }

  public boolean hasDynamicAttributes()
  {
    return this._hasDynamicAttributes;
  }

  public void setHasDynamicAttributes(boolean hasDynamicAttributes)
  {
    this._hasDynamicAttributes = hasDynamicAttributes;
  }

  public String getInfoString()
  {
    return this._infoString;
  }

  public void setInfoString(String infoString)
  {
    this._infoString = infoString;
  }

  public boolean isJsp2Dot1()
  {
    return getTagLibraryEx().isJsp2Dot1();
  }

  /**
   * Creates the map lazily under this object's lock and then writes under the map's lock. A
   * duplicate name replaces the old entry, and both caches are cleared so the next getter rebuilds
   * them.
   */
  public void addAttribute(ITagLibraryFeature.ITagAttrInfoEx attr)
  {
    synchronized (this) {
      if (this._attributes == null)
        this._attributes = new ArrayMap();
    }
    synchronized (this._attributes) {
      this._attributes.put(attr.getName(), attr);
      this._attrs = null;
      this._allAttrs = null;
    }
  }

  public void addVariable(TagVariableInfo var)
  {
    // Variables without a given name are keyed by their attribute name; a duplicate key replaces
    // the earlier variable.
    String name = (var.getNameGiven() != null) ? var.getNameGiven() : var.getNameFromAttribute();

    synchronized (this) {
      if (this._variables == null)
        this._variables = new ArrayMap();
    }
    synchronized (this._variables) {
      this._variables.put(name, var);
      this._tagVariables = null;
    }
  }

  /**
   * Rebuilds the array from the variable map under this object's lock when addVariable has cleared
   * it.
   */
  public TagVariableInfo[] getTagVariableInfos()
  {
    synchronized (this) {
      if (this._tagVariables == null) {
        this._tagVariables = ((TagVariableInfo[])this._variables.values().toArray(new TagVariableInfo[this._variables.size()]));
      }
    }
    return this._tagVariables;
  }

  /**
   * Tries the configured class with the given loader and falls back to a TagExtraInfoEx over the
   * current variables. Because setTagExtraInfo clears _teiClassName for that fallback, a later
   * call passes a null name.
   */
  public synchronized void createTagExtraInfo(ClassLoader loader)
  {
    TagExtraInfo tei = JspTagLibraryParser.createTagExtraInfo(this._teiClassName, loader);
    if (tei == null) tei = new TagExtraInfoEx(getTagVariableInfos());
    setTagExtraInfo(tei);
  }

  /**
   * Links the extra info back to this tag through setTagInfo. Only a class other than
   * TagExtraInfoEx has its name recorded; otherwise, and for null, the name stays null.
   */
  @Override
  public synchronized void setTagExtraInfo(TagExtraInfo tei)
  {
    super.setTagExtraInfo(tei);

    this._teiClassName = null;

    if (tei == null) return;
    tei.setTagInfo(this);

    if (tei instanceof TagExtraInfoEx) return;
    this._teiClassName = tei.getClass().getName();
  }

  @Override
  public synchronized TagExtraInfo getTagExtraInfo()
  {
    return super.getTagExtraInfo();
  }

  /**
   * Unaffected by setTagExtraInfo, unlike _teiClassName.
   */
  public String getTeiRealClassName()
  {
    return this._teiRealClassName;
  }

  /**
   * Boolean.valueOf is true only for "true" ignoring case; a deprecated tag also counts as hidden.
   */
  public boolean isHidden()
  {
    String propHidden = getPropertyEx("hidden");
    boolean f = false;

    if (propHidden != null) f = Boolean.valueOf(propHidden).booleanValue();
    return (f) || (isDeprecated());
  }

  public boolean isDeprecated() {
    String propDeprecated = getPropertyEx("deprecated");
    if (propDeprecated == null) return false;
    return Boolean.valueOf(propDeprecated).booleanValue();
  }

  /**
   * Returns the same array when nothing is hidden. Otherwise it copies the part before the first
   * hidden entry and filters the rest: [a, h, b, h2] stops at index 1 and gives [a, b].
   */
  protected TagAttrInfoEx[] removeHiddenAttributes(TagAttrInfoEx[] rgattr)
  {
    int iAttr;
    // find the first hidden attribute; if none, the array is returned as is
    for (iAttr = 0; (iAttr < rgattr.length) && (!(rgattr[iAttr].isHidden())); ++iAttr);
    if (iAttr == rgattr.length) return rgattr;

    List ret = new ArrayList(rgattr.length - 1);
    for (int j = 0; j < iAttr; ++j) {
      assert (!(rgattr[j].isHidden()));
      ret.add(rgattr[j]);
    }
    assert (rgattr[iAttr].isHidden());
    for (int j = iAttr + 1; j < rgattr.length; ++j) {
      if (rgattr[j].isHidden()) continue;
      ret.add(rgattr[j]);
    }
    return ((TagAttrInfoEx[]) ret.toArray(new TagAttrInfoEx[ret.size()]));
  }

  /**
   * The maps are shared by reference, so attributes or variables added through either tag show in
   * both. The extra info instance is relinked to this tag. The caches become empty arrays when
   * there is no attribute map and null otherwise, forcing a rebuild.
   */
  protected void copy(TagInfoEx tag)
  {
    this._attributes = tag._attributes;
    this._properties = tag._properties;
    this._variables = tag._variables;
    this._tagVariables = tag._tagVariables;
    this._bodyContent = tag._bodyContent;
    this._displayName = tag._displayName;
    this._infoString = tag._infoString;
    this._smallIcon = tag._smallIcon;
    this._largeIcon = tag._largeIcon;
    this._tagClassName = tag._tagClassName;
    this._hasDynamicAttributes = tag._hasDynamicAttributes;
    this._introspectedTypeMap = tag._introspectedTypeMap;

    setTagExtraInfo(tag.getTagExtraInfo());

    this._attrs = ((this._attributes == null) ? new TagAttrInfoEx[0] : null);
    this._allAttrs = ((this._attributes == null) ? new TagAttrInfoEx[0] : null);
  }

  private boolean safeCompare(Object o1, Object o2)
  {
    // True when both are null, false when only one is, otherwise equals decides.
    if ((o1 == null) || (o2 == null)) return (o1 == o2);
    return o1.equals(o2);
  }

  /**
   * One setter's type name and descriptor (null for method-only setters) plus the required and
   * request-time flags; equals lets initAttributeTypes detect an unchanged type map.
   */
  private class PropertyDescriptorInfo
  {
    String type;
    PropertyDescriptor pd;
    boolean required;
    boolean rtexprvalue;

    PropertyDescriptorInfo(String type, PropertyDescriptor pd, boolean required, boolean rtexprvalue)
    {
      this.type = type;
      this.pd = pd;
      this.required = required;
      this.rtexprvalue = rtexprvalue;
    }

    @Override
    public boolean equals(Object o)
    {
      if (o == this) return true;
      if (!(o instanceof PropertyDescriptorInfo)) return false;

      PropertyDescriptorInfo t = (PropertyDescriptorInfo)o;

      if (this.required != t.required) return false;
      if (this.rtexprvalue != t.rtexprvalue) return false;
      if (!(TagInfoEx.this.safeCompare(this.type, t.type))) return false;
      if (!(TagInfoEx.this.safeCompare(this.pd, t.pd))) return false;
      return true;
    }
  }
}
