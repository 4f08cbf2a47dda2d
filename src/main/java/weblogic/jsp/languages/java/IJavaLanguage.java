package weblogic.jsp.languages.java;

import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILineInfo;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.languages.IAnalyzer;

/**
 * The DEBUG_EMIT_* values are the single bits 1, 2 and 4 and may be combined. For example,
 * DEBUG_EMIT_FILE | DEBUG_EMIT_LINES gives 3.
 */
public interface IJavaLanguage extends ILanguage {

   /**
    * Debug the emit, file only
    */
   static final int DEBUG_EMIT_FILE          = 1 << 0;
   /**
    * Debug emit, lines and file
    */
   static final int DEBUG_EMIT_LINES          = 1 << 1;
   /**
    * Debug trace of emit, also adds variables to stack frame.
    */
   static final int DEBUG_EMIT_VARS          = 1 << 2;
  
   /**
    * Get the debug emit flags (a combination of the DEBUG_EMIT_* values)
    */
   public int getEmitDebug();
   
   /**
    * Set the debug emit flags (a combination of the DEBUG_EMIT_* values)
    */
   public void setEmitDebug(int emitDebug);
   
   /**
    * Get whether JSP backwards compatibility is enabled
    */
   public boolean getJSPBackCompat();
   
   /**
    * Set whether JSP backwards compatibility is enabled
    */
   public void setJSPBackCompat(boolean jspBackCompat);
   
   /**
    * Get whether the manifest is followed
    */
   public boolean getFollowManifest();
   
   /**
    * Set whether the manifest is followed
    */
   public void setFollowManifest(boolean followManifest);
   
   /**
    * Get whether JavaDoc tags are checked or ignored
    */
   public boolean getCheckJavaDoc();
   
   /**
    * Set whether JavaDoc tags are checked or ignored
    */
   public void setCheckJavaDoc(boolean checkJavaDoc);
   

   
   /**
    * Parses either straight from text or from a stream already produced by tokenize.
    */
   public IAst parse(String source);
   
   public IAst parse(ITokenStream tokens);
   
   public ITokenStream tokenize(String source);
   
   /**
    * Lexes through a caller-supplied builder, which collects the tokens and diagnostics.
    */
   public ITokenStream tokenize(IAnalyzer.ITokenStreamBuilder builder);

   /**
    * Lex a sub-portion of the source, given its line info
    */
   public ITokenStream tokenize(String source, ILineInfo lineInfo, int startingLine, int endingLine);
}
