/*
 * Gives access to the ICPL and to the last check result for an output path and file URI.
 */
package weblogic.jsp.languages.java;

import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.wlw.filesystem.IFile;

public interface IJavelinBaseEnvironment {

	public ICPL getCPL();
	
	public ICheckResult getLastCheckResult(IFile outputPath, String fileURI);

}
