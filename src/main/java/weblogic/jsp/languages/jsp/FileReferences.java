package weblogic.jsp.languages.jsp;

// holder for the IFileReferences impl
public class FileReferences {
    
    /**
     * Stays null until set is first called, so get returns null before any implementation is
     * registered.
     */
    protected static IFileReferences instance = null;

    /**
     * called init the iFileRef impl; only the first impl is kept
     */
    public synchronized static void set(IFileReferences ifrImpl) {
        // Later calls are ignored: the first implementation registered is the one get keeps
        // returning.
        if (instance == null) {
            instance = ifrImpl;
        }
    }

    /**
     * Not synchronized, unlike set.
     */
    public static IFileReferences get() {
        return instance;
    }
}
