package weblogic.jsp.internal.jsp.tag;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.tagext.FunctionInfo;
import javax.servlet.jsp.tagext.TagFileInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagLibraryValidator;
import javax.servlet.jsp.tagext.ValidationMessage;

import weblogic.jsp.compiler.jsp.ITagLibraryFeature;
import weblogic.jsp.internal.jsp.JspTagLibraryFeature;
import weblogic.jsp.wlw.filesystem.IFile;
import weblogic.jsp.wlw.util.ArrayMap;

/**
 * A tag library as read from its descriptor: tags, functions, validator and the extension
 * properties of a .tldx file.
 */
public class TagLibInfoEx extends TagLibraryInfo implements ITagLibraryFeature.ITagLibInfoEx
{
  private String _displayName;
  private String _smallIcon;
  private String _largeIcon;
  private String _validator;
  private Map _validatorParams = Collections.EMPTY_MAP;
  private Map _properties;
  private final Set _dependencies = new HashSet();
  private Map _tagLibs;
  private boolean _isImplicit;
  private boolean _isValidImplicit;
  private boolean _caseSensitive = true;

  public TagLibInfoEx(String prefix, String uri)
  {
    super(prefix, uri);
    tags = new TagInfo[0];
    tagFiles = new TagFileInfo[0];
    functions = new FunctionInfo[0];
  }

  public void setShortName(String name) { shortname = name; }

  public void setReliableURN(String urn) { this.urn = urn; }

  public void setInfoString(String info) { this.info = info; }

  public void setDisplayName(String name) { _displayName = name; }

  public void setSmallIcon(String icon) { _smallIcon = icon; }

  public void setLargeIcon(String icon) { _largeIcon = icon; }

  public void setCaseSensitive(boolean caseSensitive) { _caseSensitive = caseSensitive; }

  /**
   * Makes this library the owner of each tag.
   */
  public void setTags(TagInfoEx[] tagInfos)
  {
    for (TagInfoEx tag : tagInfos)
      tag.setTagLibrary(this);
    tags = tagInfos;
  }

  public void setFunctions(FunctionInfo[] functionInfos) { functions = functionInfos; }

  public void setValidator(String className, Map initParams)
  {
    _validator = className;
    _validatorParams = initParams == null ? Collections.EMPTY_MAP : initParams;
  }

  public void setPropertyEx(String prop, String value)
  {
    if (_properties == null)
      _properties = new ArrayMap();
    _properties.put(prop, value);
  }

  public String getPropertyEx(String prop)
  {
    return _properties == null ? null : (String)_properties.get(prop);
  }

  public String getTlibVersion() { return tlibversion; }

  public void setTlibVersion(String version) { tlibversion = version; }

  public void setRequiredVersion(String version) { jspversion = version; }

  public boolean getIsImplicit() { return _isImplicit; }

  public void setIsImplicit(boolean isImplicit) { _isImplicit = isImplicit; }

  public boolean getIsValidImplicit() { return _isValidImplicit; }

  public void setIsValidImplicit(boolean isValidImplicit) { _isValidImplicit = isValidImplicit; }

  /**
   * True for a JSP version of 2.1 or later.
   */
  public boolean isJsp2Dot1()
  {
    if (jspversion == null)
      return false;
    String[] parts = jspversion.trim().split("\\.");
    try {
      int major = Integer.parseInt(parts[0]);
      int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
      return major > 2 || (major == 2 && minor >= 1);
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public ITagLibraryFeature.ITagInfoEx[] getTagsEx()
  {
    ITagLibraryFeature.ITagInfoEx[] ret = new ITagLibraryFeature.ITagInfoEx[tags.length];
    System.arraycopy(tags, 0, ret, 0, tags.length);
    return ret;
  }

  /**
   * Tag names match exactly, or ignoring case in a library that is not case-sensitive.
   */
  public ITagLibraryFeature.ITagInfoEx getTagEx(String name)
  {
    for (TagInfo tag : tags)
      if (_caseSensitive ? tag.getTagName().equals(name) : tag.getTagName().equalsIgnoreCase(name))
        return (ITagLibraryFeature.ITagInfoEx)tag;
    return null;
  }

  /**
   * The tag files of a library of tag files, each an ITagFileInfoEx.
   */
  public void setTagFiles(TagFileInfo[] tagFileInfos) { tagFiles = tagFileInfos; }

  public ITagLibraryFeature.ITagFileInfoEx getTagFileEx(String name)
  {
    for (TagFileInfo tf : tagFiles)
      if (tf.getName().equals(name))
        return (ITagLibraryFeature.ITagFileInfoEx)tf;
    return null;
  }

  public ITagLibraryFeature.ITagFileInfoEx[] getTagFilesEx()
  {
    ITagLibraryFeature.ITagFileInfoEx[] ret = new ITagLibraryFeature.ITagFileInfoEx[tagFiles.length];
    System.arraycopy(tagFiles, 0, ret, 0, tagFiles.length);
    return ret;
  }

  public TagLibraryInfo getTagLibraryInfo() { return this; }

  public TagLibraryInfo[] getTagLibraryInfos()
  {
    if (_tagLibs == null)
      return new TagLibraryInfo[] { this };
    return (TagLibraryInfo[])_tagLibs.values().toArray(new TagLibraryInfo[_tagLibs.size()]);
  }

  public String getLink(String linkRole) { return getPropertyEx(linkRole); }

  public String getDisplayName() { return _displayName; }

  public String getSmallIcon() { return _smallIcon; }

  public String getLargeIcon() { return _largeIcon; }

  public String getValidator() { return _validator; }

  public Map getValidatorInitParameters() { return _validatorParams; }

  public synchronized void addDependency(IFile file) { _dependencies.add(file); }

  public synchronized Set getDependencies() { return new HashSet(_dependencies); }

  public void setTagLibs(Map tagLibs) { _tagLibs = tagLibs; }

  public Map getTagLibs() { return _tagLibs; }

  public boolean isCaseSensitive() { return _caseSensitive; }

  /**
   * Runs the library's validator, if it has one, over the context's page and reports its
   * messages. A validator class that cannot be created is reported too.
   */
  public void validate(JspTagLibraryFeature.TagLibraryContext libraryContext)
  {
    if (_validator == null)
      return;
    TagLibraryValidator tlv;
    try {
      tlv = (TagLibraryValidator)Class.forName(_validator, true, libraryContext.getClassLoader())
        .getDeclaredConstructor().newInstance();
    } catch (Exception | LinkageError e) {
      libraryContext.report(uri, new ValidationMessage(null, "cannot create validator "
                                                       + _validator + ": " + e));
      return;
    }
    tlv.setInitParameters(_validatorParams);
    try {
      ValidationMessage[] msgs = tlv.validate(prefix, uri, libraryContext.getPageData());
      if (msgs != null)
        for (ValidationMessage msg : msgs)
          libraryContext.report(uri, msg);
    } finally {
      tlv.release();
    }
  }
}
