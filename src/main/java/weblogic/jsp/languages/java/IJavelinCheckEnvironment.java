package weblogic.jsp.languages.java;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * Extends the base environment with dependency recording. The flag tells whether the dependency is
 * a source dependency.
 */
public interface IJavelinCheckEnvironment extends IJavelinBaseEnvironment {

	/**
	 * Add a dependency to the compilation.
	 */
	public void addDependency(IFile mustFinishFirst, boolean isSourceDependency);
}
