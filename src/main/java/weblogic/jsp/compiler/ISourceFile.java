package weblogic.jsp.compiler;

import java.io.IOException;
import java.io.Reader;
import java.util.Set;

/**
 * isDeleted is redeclared from IJavelinFile only to document it; it is the same method, so
 * implementations provide it once.
 */
public interface ISourceFile extends IJavelinFile {

    /**
     * This file has been deleted.
     */
    public boolean isDeleted();

    /**
     * This file is a prototype or prologue file used in type analyses
     */
    public boolean isPrototype();

    /**
     * This file has been loaded.
     */
    public boolean isLoaded();
    
    /**
     * Return all the dependencies for this source file
     */
    public Set<ISourceFile> getSourceDependencies();

    /**
     * Returns the text corresponding to this file. It is preferable to use
     * the other text accessor methods when they're sufficient.
     */
    public ITextBuffer getText() throws IOException;

    /**
     * Returns the base tokenStream associated with this file. This does
     * not handle any incremental lexing. This doesn't work recursively
     * with embedded languages.
     */
    public ITokenStream getTokenStream();

    /**
     * Perform incremental lexing with the file bound to this ASF with
     * the given replacement.
     */
    public ITokenStream incLex(final int start, int lengthToReplace, String replacement);

    /**
     * Uses the file's own token stream; the overload below builds from a given stream, such as one
     * returned by incLex.
     */
    public IAst getAst();
    
    /**
     * Get the AST associated with this source file based on a specific token stream.
     */
    public IAst getAst(final ITokenStream tokenStream);

    // implementation methods
    public void load(Reader rd) throws IOException;

    /**
     * Counterpart of load; isLoaded tells which of the two happened last.
     */
    public void unload();
}
