/*
 * Single-method predicate deciding whether an IFile passes, as used by listIFiles.
 */
package weblogic.jsp.wlw.filesystem;

public interface IFileFilter {
    public boolean accept(IFile file);
}
