/*
 * Carries one changed compiler file and an optional tracking object supplied by the caller, both
 * fixed at construction, and formats them as text for display.
 */
package weblogic.jsp.compiler.client;

import weblogic.jsp.compiler.IJavelinFile;

/**
 * The event class for all the changes that occur throughout the compilation process.
 *
 */
public class FileChangeEvent {

    private final IJavelinFile _file;
    private final Object _trackingObject;

    public FileChangeEvent(IJavelinFile file, Object trackingObject) {
        _file = file;
        _trackingObject = trackingObject;
    }

    
    public IJavelinFile getFile() {
        return _file;
    }

    public Object getTrackingObject() {
        return _trackingObject;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The file is not null-checked, so toString needs a non-null file whose getIFile() result
        // is non-null; the tracking-object line is added only when that object is non-null.
        sb.append("file: ").append(_file.getIFile().getDisplayPath());
        if (_trackingObject!=null) sb.append("\ntrackingObject: ").append(_trackingObject);
        return sb.toString();
    }

}
