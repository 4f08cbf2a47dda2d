package weblogic.jsp.compiler;

import weblogic.jsp.wlw.filesystem.IFile;

/**
 * FileChange is passed into an IFileListener as the type of change and
 * file that changed.  The IFileListener is responsible for looking at this
 * change, figuring out which items are affected by it and return this set to
 * the application.
 */
public class FileChange {

    public static final int FILE_CHANGE_ADDITION     = 0;
    public static final int FILE_CHANGE_REMOVAL      = 1;
    public static final int FILE_CHANGE_MODIFICATION = 2;

    private final int _type;
    private final IFile _file;

    /**
     * Creates a new FileChange
     *
     * @param type    the type which describes the change to this file.  This
     *                must be one of the FILE_CHANGE types above.
     * @param file    the file that changed.
     */
    public FileChange(final int type, final IFile file) {
        // The type is stored as given; nothing checks it against the FILE_CHANGE constants.
        this._type = type;
        this._file = file;
    }

    /**
     * Returns the type of change which describes what the IFileListener should
     * check for.
     *
     * @return an int representing the change type
     */
    public int getType() {

        return _type;
    }

    /**
     * Returns the file that changed.
     *
     * @return the file
     */
    public IFile getFile() {

        return _file;
    }

    public String toString() {

        // The file is dereferenced, so this fails with NullPointerException for a change built
        // with a null file.
        return "file: " + _file.getDisplayPath() + '\n' +
            "type: " + _type;
    }
}
