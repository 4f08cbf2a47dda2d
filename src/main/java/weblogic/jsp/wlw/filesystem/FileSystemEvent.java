package weblogic.jsp.wlw.filesystem;

import javax.swing.event.ChangeEvent;

/**
 * An FileSystemEvent contains information about a change(s) on the file system.
 * If the target file (a File or Directory) has changed, only one FileSystemEvent
 * is required to describe that change.  
 * The files inside a Directory that has changed are generally described by a
 * single FileSystemEvent targeting the contained Directory.
 *
 *
 */

public class FileSystemEvent extends ChangeEvent {

    /**
     * Uniquely identifies the type of System event that occured.
     * A file was updated.
     * The timestamp of the changed file should be checked and resources should reload it as required.
     */
    public static final int FILE_CHANGED = 0x00000001;

    /**
     * The writable state of a file changed.  Similar response to a FILE_CHANGED event.
     */
    public static final int FILE_WRITABLE_CHANGED = 0x00000002;

    /**
     * A new file was added to a directory.
     * Resources should check for the appearance of new resources in the target File or Directory.
     */
    public static final int FILE_NEW = 0x00000004;

    /**
     * A file was deleted.
     */
    public static final int FILE_DELETED = 0x00000008;

    protected int _changeType;
    protected Object _state;
    protected long _ts;

    /**
     * target becomes the event source and must be non-null, because EventObject rejects a null
     * source. toString casts it back to IFile.
     */
    public FileSystemEvent(IFile target, int changeType, Object state, long ts) {
        super(target);
        _changeType = changeType;
        _state = state;
        _ts = ts;
    }

    /**
     * Get the type of the occuring FILE_EVENT.
     * The type of event e.g. FILE_CHANGED
     */
    public int getChangeType() {
        return _changeType;
    }

    /**
     * Returns the timestamp of this event.
     */
    public long getTimestamp() {
        return _ts;
    }

    /**
     * Gets the extra state for this event.
     * May return null. Provides additional information for the listeners.
     */
    public Object getState() {
        return _state;
    }

    /**
     * A null state prints as (null) rather than failing.
     */
    public String toString() {
        return "FileSystemEvent: target=" + ((IFile)this.getSource()).getDisplayPath() 
        		+ ", changeType=" + changeTypeString(_changeType) 
        		+ ", state=" + ((_state != null) ? _state.toString() : "(null)");
    }

    /**
     * Matches single values only. A combined value such as FILE_CHANGED | FILE_NEW (5) prints as
     * unknown type:5.
     */
    protected static String changeTypeString(int changeType) {
        switch (changeType) {
            case FILE_CHANGED:
                return "FILE_CHANGED";
            case FILE_WRITABLE_CHANGED:
                return "FILE_WRITABLE_CHANGED";
            case FILE_NEW:
                return "FILE_NEW";
            case FILE_DELETED:
                return "FILE_DELETED";
            default:
                return "unknown type:" + changeType;
        }
    }

    /**
     * 
     * Represents the moving of a file from one FileSystemEvent source to another.
     */

    public static class Rename extends FileSystemEvent {
        private IFile _fOpposite;

        /**
         * toString reads the display path of opposite, so opposite must be non-null.
         */
        public Rename(IFile target, IFile opposite, int changeType, Object oState, long ts) {
            super(target, changeType, oState, ts);
            _fOpposite = opposite;
        }

        public IFile getOpposite() {
            return _fOpposite;
        }


        public String toString() {
            return "FileSystemEvent (Rename): target=" + ((IFile)this.getSource()).getDisplayPath()
                    + ", opposite=" + _fOpposite.getDisplayPath()
                    + ", changeType=" + changeTypeString(_changeType)
                    + ", state=" + ((_state != null) ? _state.toString() : "(null)");
        }

    }

}
