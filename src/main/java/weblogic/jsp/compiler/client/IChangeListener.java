package weblogic.jsp.compiler.client;

/**
 * Listener notified of changes to files.
 *
 */
public interface IChangeListener {

    /**
     * Notification of a change to a particular file.
     *
     * @param event the file change event
     */
    public void fileChanged(FileChangeEvent event);

}
