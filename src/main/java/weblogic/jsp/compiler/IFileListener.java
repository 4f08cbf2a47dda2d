package weblogic.jsp.compiler;

import java.util.Set;

/**
 * An IFileListener is responsible for invalidating the output
 * of an ICPL, given a certain file change.  When a file changes,
 * notify() is called, and the IFileListener looks at the ICPL
 * it was initialized with and returns all files that are affected by the
 * change.
 */
public interface IFileListener {

    /**
     * Initializes the file listener for the given <code>cpl</code>.
     */
    public Set init(ICPL cpl);

    /**
     * Notifies the IFileListener of a change to a file.  The IFileListener
     * should figure out which files are affected by the change and add them
     * to the existing affected collection, and return the new set when done.
     *
     * @param change the FileChange object which describes the file and
     *               type of search to do for affects
     * @param s      the set of affected files that existed before consumation
     *               by the listener, i.e. the Set dropped off by the previous
     *               consumer in a chain.
     * @return a set of IFile objects that represents the files affected by
     *         this change
     */
    public Set notify(FileChange change, Set s);
}
