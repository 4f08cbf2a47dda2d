/*
 * Caches, per class name, whether calling getMethods on a tag handler class succeeded or threw
 * NoClassDefFoundError. setCPL must run before any other method, because it creates the map they
 * all read or write. accessClassMethods probes each class once and records the outcome, and
 * isMethodsAccessable reports false for classes that were never probed or that failed.
 */
package weblogic.jsp.internal.jsp;

import java.util.concurrent.ConcurrentHashMap;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICPLFeature;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.jsp.ITagHandlerInfoFeature;

public class JspTagHandlerInfoFeature implements ITagHandlerInfoFeature, ICPLFeature {

	/**
	 * Get the cpl.
	 * @return Returns the cpl.
	 */
	public ICPL getCPL() {
		return cpl;
	}

	/**
	 * Set the cpl.
	 * @param cpl The cpl to set.
	 */
	public void setCPL(ICPL cpl) {
		this.cpl = cpl;
		// init only creates the map when none exists, so calling setCPL again keeps the results
		// already cached.
		init();
	}

	private void init() {
		if(mapForResolvedClasses == null) {
			mapForResolvedClasses = new ConcurrentHashMap<String, QueryClassMethodResult>();
		}
	}

	public QueryClassMethodResult getCachedLoadedClassInfo(String decl) {
		return mapForResolvedClasses.get(decl);
	}

	public void putCachedLoadedClassInfo(String decl, QueryClassMethodResult res) {
		mapForResolvedClasses.put(decl, res);
	}

	public boolean isMethodsAccessable(String decl) {
		QueryClassMethodResult res = mapForResolvedClasses.get(decl);
		if(res == null) {
			return false;
		}
		
		return !res.hasException();
	}

	public void accessClassMethods(Class decl, ILocator locator) {
		if(decl == null || locator == null) {
			return;
		}
		
		QueryClassMethodResult queryResult = getCachedLoadedClassInfo(decl.getName());
		
		if(queryResult == null) {
			try {
				// The returned array is not used; the call only serves to make classes referenced
				// by the method signatures load.
				decl.getMethods();
				
				queryResult = new QueryClassMethodResult(false, null);
			} catch (NoClassDefFoundError e) {
				queryResult = new QueryClassMethodResult(true, e.getMessage());
				
				locator.getDiagnosticList(false).add(
						0,
						0, 
						"jsp.global.access-methods-fail",
						new Object[]{queryResult.getDependentClass(), decl.getName()},
						Diagnostic.Severity.ERROR);
			} finally {			
				// Failures are cached too, so a broken class yields one diagnostic until cleanUp
				// clears the map.
				putCachedLoadedClassInfo(decl.getName(), queryResult);
			}
		}
	}

	public void cleanUp() {
		mapForResolvedClasses.clear();
	}


	private ConcurrentHashMap<String, QueryClassMethodResult>	mapForResolvedClasses;
	private ICPL												cpl;

}
