package weblogic.jsp.compiler;

import java.util.List;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * A compilation project layer: a named set of source roots and binary (class path) entries inside
 * an application, with the source files found in them and the features attached to it.
 */
public interface ICPL {

    public String getName();

    public IApplication getApplication();

    /**
     * Returns the feature stored under the key, or a new instance of the implementation
     * registered for it with the Javelin, or null.
     */
    public Object getFeature(Class key);

    public void setFeature(Class key, Object feature);

    public List<IFile> getSourcePaths();

    public void setSourcePaths(List<IFile> roots);

    public List<IFile> getBinaryPaths();

    public void setBinaryPaths(List<IFile> paths);

    public boolean isBinaryPathsSet();

    public ClassLoader getClassLoader();

    public void setClassLoader(ClassLoader loader);

    /**
     * The source file for a file under one of the source roots, created on first request; null
     * for a file no language accepts.
     */
    public ISourceFile getSourceFile(IFile file);
}
