package weblogic.jsp.languages;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Map;

import weblogic.jsp.compiler.Diagnostic;
import weblogic.jsp.compiler.IAst;
import weblogic.jsp.compiler.ICPL;
import weblogic.jsp.compiler.ICheckResult;
import weblogic.jsp.compiler.ILanguage;
import weblogic.jsp.compiler.ILocator;
import weblogic.jsp.compiler.IToken;
import weblogic.jsp.compiler.ITokenStream;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * IAnalyzer declares the per-file analysis operations of a language: lexing,
 * parsing, checking and code generation.
 * 
 * @see weblogic.jsp.compiler.ICPL
 * @see weblogic.jsp.compiler.ILanguage
 */
public interface IAnalyzer {

  
   /**
    * Wraps the AST of a region that has already been parsed. It is the type of the optional last
    * argument to lex and parse.
    */
   interface IOuterLangParseArgument {
      public IAst getAst();
   }

   /**
    * Each check argument can point to another through getOuterCheckArgument, so arguments can form
    * a chain in which each link carries its own locator.
    */
   interface IOuterLangCheckArgument {
      public ILocator getLocator();
      public IOuterLangCheckArgument getOuterCheckArgument();
   }

   enum AnalyzerType {
      /** Lex-only analyzer */
      LEX_ONLY {
         public String toString() {
            return "lex_only";
         }
      },
      /** Parse-only analyzer */
      PARSE_ONLY {
         public String toString() {
            return "parse_only";
         }
      },
      /** Analyzer with separate lex and parse calls */
      LEX_PARSE_SEPARATE {
         // The string here is "lex_parse_separately". That matches neither the constant name nor
         // its lowercase form, so code matching on these strings must use toString, not name().
         public String toString() {
            return "lex_parse_separately";
         }
      }
   }

   /**
    * Get the type of this analyzer.
    * 
    * @return The analyzer type
    */
   public AnalyzerType getAnalyzerType();

   /**
    * Turns the raw input bytes into characters for lexing. Read failures surface as IOException.
    */
   public Reader getReader(InputStream is) throws IOException;

   /**
    * Lex the input.
    * 
    * @param context
    *           - The context for lexical analysis.
    * @param optional_alreadyLexedRegion
    *           - An already lexed region, if any.
    * @return The lexed token stream.
    */
   public ITokenStream lex(ITokenStreamBuilder context,
         IOuterLangParseArgument optional_alreadyLexedRegion);

   /**
    * Incrementally lex a stream that may have been edited.
    * 
    * @param previousStream
    *           - the last-lexed version of the stream.
    * @param context
    *           - the context for lexical analysis.
    * @param start
    *           - the starting character of the range that may have been edited
    * @param end
    *           - the ending character of the range
    * @param length_delta
    *           - the change in length caused by the edit
    * @return the updated lexed stream
    */
   public ITokenStream incLex(ITokenStream previousStream,
         ITokenStreamBuilder context, int start, int end, int length_delta);

   /**
    * The third argument plays the same role as in lex: an already parsed region, if any.
    */
   public IAst parse(IAst asts,
         ILanguageParseEnvironment env,
         IOuterLangParseArgument optional_alreadyParsedRegion);

   /**
    * Check the parse from <code>parse</code>
    * 
    * @param parse
    *           - the output of a previous <code>parse</code> operation
    * @param env
    *           - Environment for the check
    * @param optional_alreadyCheckedRegion
    *           - An already checked region, if any.
    * @return the locator for the checked result
    */
   public ILocator check(IAst parse, ILanguageEnvironment env, IOuterLangCheckArgument optional_alreadyCheckedRegion);

   /**
    * Generate the output for the checked AST.
    */
   public ILocator codeGen(IAst ast, ILocator env, ILanguageEnvironment helper);   
   
   /**
    * The meaning of key and params is set by each analyzer, not by this interface.
    */
   public Object getExtraInfo(IExtraInfoLanguageEnvironment env, Object key, Object[] params);

      
   public interface ILanguageBaseEnvironment {
      public ICPL getCPL();
      
      public IFile getIFile();
      
      public String getDetectedEncoding();
   }

   /**
    * Adds nothing to the base. It lets getExtraInfo accept any environment, including
    * ILanguageEnvironment, which extends it.
    */
   public interface IExtraInfoLanguageEnvironment extends ILanguageBaseEnvironment {
   }
   
   public interface ILanguageParseEnvironment extends ILanguageBaseEnvironment {
      /**
       * A shared zero-length array to pass to setNestedRegion when no transducers apply. An empty
       * array has no elements to change, so one instance serves every caller.
       */
      public static final ITransducer[] NO_TRANSFORM = new ITransducer[0];

      public Map getBuildProperties();

      /**
       * Records the range start to end of tokenStream as written in language, applying the given
       * transducers. Returns the token and AST of that region together.
       */
      public NestedRegion setNestedRegion(ILanguage language, IToken token, ITokenStream tokenStream, int start,
            int end, ITransducer[] transducers, IOuterLangParseArgument outerArgument);

      public ITokenStreamBuilder getTokenStreamBuilder(ITokenStream tokenStream);

      /**
       * parentInclude links this include to the one containing it, building the chain later read
       * through IIncludeInfo.getParentInclude.
       */
      public IIncludeInfo readIncludedFile(IFile file, String relativePath, Reader reader, ILanguage language,
            int startingOffset, int endingOffset, String diagnosticMsgID, IIncludeInfo parentInclude);

      /**
       * A nested language region: its token and its AST.
       */
      public static class NestedRegion {
         /**
          * Both fields are final and set once. The constructor does not check either for null.
          */
         public final IToken _token;
         public final IAst _ast;

         public NestedRegion(IToken token, IAst ast) {
            _token = token;
            _ast = ast;
         }
      }
   }

   /**
    * Adds output, source-file, dependency and class-loading services to the extra-info
    * environment.
    */
   public interface ILanguageEnvironment extends IExtraInfoLanguageEnvironment {
      public IFile getOutputDir();

      /**
       * Both source-file methods declare IllegalArgumentException for arguments they reject.
       */
      public void createSourceFile(ILanguage language, String filePath, String sourceCode)
         throws IllegalArgumentException;

      public ICompositeFileBuilder getSourceFileBuilder(ILanguage language, String filePath)
         throws IllegalArgumentException;
      
      
      /**
       * Add a dependency to the compilation
       */
      public void addDependency(IFile file, boolean isSource);

      
      public ClassLoader getClassLoader();
      
      public ICheckResult getLastCheckResult(IFile outputPath, String fileURI);
   }
   
   //// for the Lexer subsystem
   
   /**
    * Incremental lexing algorithm.
    */
   public interface IIncLexAlgorithm {
      /**
       * Incrementally lex the current stream against the previous one.
       * @param previousStream
       * @param currentStream
       * @param startOffset
       * @param endOffsetIncl
       * @param lengthDelta
       * @return the updated token stream
       */
      public ITokenStream incLex(ITokenStream previousStream, ITokenStream currentStream, int startOffset, int endOffsetIncl, int lengthDelta);
   }
   
   /**
    * addNextToken takes no offset, so each token follows the previous one and calls must come in
    * source order. For example, lengths 3 then 5 place the second token 3 characters after the
    * first.
    */
   public interface ITokenStreamBuilder {
      /**
       * Result will be filled in as calls to <code>addNextToken</code> are added
       * @return the token stream being built
       */
      public ITokenStream getTokenStream();
      
      /**
       * Adds a token in sequence
       * @param type
       * @param length
       * @return the added token
       */
      public IToken addNextToken(int type, int length);
      
      /**
       * A diagnostic is anchored to a token rather than to an offset, so that token must already
       * exist when it is reported.
       */
      public void addDiagnostic(String diagMsgID, IToken location, Object[] args, Diagnostic.Severity severity);
      
      /**
       * Provides the analyzer's default incremental lexing algorithm.
       */
      public IIncLexAlgorithm getDefaultIncLexer();
   }   
   
}
