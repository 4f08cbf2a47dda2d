/*
 * Lists the string keys for JSP compiler options and declares a getter and setter that read and
 * write option values by those keys. All values are passed as strings, including numeric or
 * boolean settings such as the page check interval.
 */
package weblogic.jsp.compiler.jsp;

/**
 * JSP compiler options.
 *
 */
public interface IJspCompilerOptions {
  public static final String VERBOSE = "verbose";
  public static final String KEEP_GENERATED = "keepgenerated";  
  public static final String PAGE_CHECK_SECONDS = "pageCheckSecs";
  public static final String COMPILER_SUPPORTS_ENCODING = "compilerSupportsEncoding";
  public static final String PACKAGE_PREFIX = "packagePrefix";
  public static final String SUPER_CLASS = "superclass";
  public static final String NO_TRY_BLOCKS = "noTryBlocks";
  public static final String EXACT_MAPPING = "exactMapping";
  public static final String BACKWARD_COMPATIBLE = "backwardCompatible";
  public static final String PRINT_NULLS = "printNulls";
  public static final String EXTRA_SAVE_BEAN_TO_CONTEXT = "extraSaveBeanToContext";
  public static final String RTEXPRVALUE_JSP_PARAM_NAME = "rtexprvalueJspParamName";
  public static final String JSP_ENCODING = "jspEncoding";
  public static final String DISABLE_ENSUREAPPDEPLOYMENT = "disableEnsureAppDeployment";
  public static final String COMPRESS_HTML_TEMPLATE = "compressHtmlTemplate";
  public static final String OPTIMIZE_JAVA_EXPRESSION = "optimizeJavaExpression";

  /**
   * The argument is expected to be one of the key constants above, for example PAGE_CHECK_SECONDS,
   * which is the string "pageCheckSecs".
   */
  String getCompilerOption(String optionName);

  void setCompilerOption(String optionName, String value);
}
