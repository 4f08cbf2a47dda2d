package weblogic.jsp.languages.jsp;

import weblogic.jsp.languages.IAnalyzer;

/**
 * Interface for jsp extension checkers.
 *
 */
public interface IJspExtensionChecker {

  /**
   * Called during the checker run. Reporting errors and warnings will generate
   * failure.
   */
  void check(IJspCheckContext ctx, IAnalyzer.ILanguageEnvironment langEnv);

  /**
   * Called after error and warning check. If error and warning check was not
   * done this will not be called any errors found here will generate failure.
   */
  void afterCheck(IJspCheckContext ctx);
}
