package weblogic.jsp.compiler;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * IClientContext allows Javelin to interact with IDE and other client
 * applications in an abstract and clean manner.
 */
public interface IClientContext {

    /**
     * Adds an IFile as a change listener to the client environment.
     * @param file the IFile
     */
    public void addFileListener(IFile file);

    /**
     * Removes an IFile as a listener to the client environment.
     * @param file the IFile
     */
    public void removeFileListener(IFile file);

    /**
     * This must have the client environment get all queued change notifications.
     */
    public void synchronizeFileListeners();

    /**
     * Inform the client context that an exception occurred while operating on <code>tok</code>.
     * @param t the exception
     * @param tok the file
     */
    public void exceptionEncountered(final Throwable t, final IFile tok);
}
