package weblogic.jsp.internal.client;

import weblogic.jsp.compiler.IClientContext;
import weblogic.jsp.wlw.filesystem.IFile;

/**
 * This is an implementation of IClientContext which doesn't do any kind of
 * file system monitoring.
 */
public class NullClientContext implements IClientContext {
    public void removeFileListener(IFile file) {
    }

    public void addFileListener(IFile file) {
    }

    public void synchronizeFileListeners() {
    }

    /**
     * file must be non-null because its display path is read before the trace is printed.
     */
    public void exceptionEncountered(Throwable t, IFile file) { 
        System.err.println("Exception encountered while compiling " + file.getDisplayPath());
        t.printStackTrace();
    }
}
