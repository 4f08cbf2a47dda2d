package weblogic.jsp.internal.client;

import weblogic.jsp.internal.SourceFile;

/**
 * A Job that operates on a specific SourceFile.  Two jobs of the same
 * type on the same SourceFile are equal.
 */
public abstract class SourceFileJob extends Job {

    protected final SourceFile _sourceFile;

    public SourceFileJob(SourceFile sourceFile) {
        _sourceFile = sourceFile;
    }

    protected void logException(Throwable t)
    {
        _sourceFile.getCPL().getApplication().getContext().exceptionEncountered(t, _sourceFile.getIFile());
    }    
    
    // note, hashCode and equals must be implemented together (otherwise, two objects which are
    // equal to each other must have the same hashCode).
    public int hashCode() {
        // Uses only the source file, so jobs of different subclasses on one file share a hash code
        // but are not equal.
        return _sourceFile.hashCode();
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        // Requires the exact same class, so the pool's job maps merge only repeated requests of
        // the same job kind.
        if (this.getClass() != that.getClass())
            return false;
        SourceFileJob job = (SourceFileJob)that;
        if (job._sourceFile.equals(_sourceFile)) {
            return true;
        } else {
            return false;
        }
    }
    
    protected String getName() {
        return _sourceFile.getIFile().getName();
    }

}
