/*
 * Describes a web application project to the JSP compiler. It gives the project's real and virtual
 * root URIs, resolves modules and relative resources, and reports the context path, the nested
 * projects, the classpath object, the version and the resource provider.
 */
package weblogic.jsp.compiler.jsp;

import java.net.URI;

import oracle.jsp.provider.JspResourceProvider;

import weblogic.jsp.compiler.ICPL;

/**
 * A representation of a web application to which this context applies.
 * 
 */
public interface IWebAppProjectFeature {
  public URI[] getRoots();
  public URI[] getVirtualRoots();
  public URI findRoot(String module);
  public URI findResource( String relativeUri );
  public String getContextPath();
  public IWebAppProjectFeature[] getWebAppProjects();
  public ICPL getCPL();
  
  public String getVersion();
  
  public JspResourceProvider getResourceProvider();
}
