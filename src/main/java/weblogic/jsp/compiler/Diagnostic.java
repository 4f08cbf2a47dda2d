package weblogic.jsp.compiler;

/**
 * An error, warning, or info message that's the result of some
 * pass in the source compilation.
 *
 */
public final class Diagnostic
            implements Comparable<Diagnostic> {

    /**
     * Returns a string describing this error.
     */
    public String getMessage(){ return _message; }

    /**
     * The optional ID for this error.
     */
    public String getId(){ return _id; }

    /**
     * The severity of the error.
     */
    public Severity getSeverity(){ return _severity;}

    /**
     * The starting offset of this error in the input
     * character stream.
     */
    public int getStartingOffset(){ return _startingOffset; }
    
    /**
     * The ending offset of this error in the input
     * character stream.
     */
    public int getEndingOffset(){ return _endingOffset; }
    
    /**
     * The line on which this error started.
     */
    public int getStartingLine(){ return _startingLine; }

    /**
     * The column number on which this error started.
     */
    public int getStartingColumn(){ return _startingColumn; }

    /**
     * Error severity levels.
     */
    public static enum Severity {
        /**
         * Declaration order runs from least to most serious, and compareTo depends on it, so a new
         * level must be placed by rank.
         */
        INFO,
        WARNING,
        IDE_ERROR,
        ERROR
    }
    
    public Diagnostic(String message, String id,
                      Severity severity, 
                      int startingOffset, int endingOffset,
                      int startingLine, int startingColumn) {
        if (message == null) {
            throw new IllegalArgumentException
                ("attempt to create diagnostic without a message string");
        }
        // An ending offset of -1 skips the order check: (5, 3) is rejected, while (5, -1) is
        // accepted.
        if (endingOffset != -1 && endingOffset < startingOffset) {
            throw new IllegalArgumentException
                ("attempt to create diagnostic with ending offset " +
                 endingOffset + " less than starting offset " +
                 startingOffset);
        }
        // -1 is the only negative value accepted for the starting offset, line and column.
        if (startingOffset < -1) {
            throw new IllegalArgumentException
                ("attempt to create diagnostic with negative " +
                 "starting offset " + startingOffset);
        }
        if (startingLine < -1) {
            throw new IllegalArgumentException
                ("attempt to create diagnostic with negative " +
                 "starting line " + startingLine);
        }
        if (startingColumn < -1) {
            throw new IllegalArgumentException
                ("attempt to create diagnostic with negative " +
                 "starting column " + startingColumn);
        }
        _message = message;
        // The id may be null; equals treats two null ids as matching.
        _id = id;
        _severity = severity;
        _startingOffset = startingOffset;
        _endingOffset = endingOffset;
        _startingLine = startingLine;
        _startingColumn = startingColumn;
    }
    
    public boolean equals(Object o) {

        if (o == null) return false;

        if (!(o instanceof Diagnostic)) return false;

        Diagnostic other = (Diagnostic)o;

        if (this._startingOffset != other._startingOffset) return false;

        if (this._endingOffset != other._endingOffset) return false;

        if (this._startingLine != other._startingLine) return false;

        if (this._startingColumn != other._startingColumn) return false;

        if (this._severity != other._severity) return false;
        
        // The constructor rejects a null message, so no null check is needed here.
        if (!this._message.equals(other._message)) return false;

        
        if (this._id == null) {
            if (other._id != null) return false;
        }
        else {
            if (other._id == null) return false;
            if (!this._id.equals(other._id)) return false;
        }

        // Equal diagnostics are expected to share line and column;
        // a mismatch is reported in assertion mode.

        assert (this._startingLine == other._startingLine) :
            "Diagnostic: " + this + 
                " is equal to, but fails to match starting line of: " + 
                other+ " (" + this.getStartingLine() + " -vs- " + 
                other.getStartingLine() + ").";

        assert (this._startingColumn == other._startingColumn) : 
            "Diagnostic: " + this + 
                " is equal to, but fails to match starting column of: " + 
                other+ " (" + this.getStartingColumn() + " -vs- " + 
                other.getStartingColumn() + ").";


        return true;
    }
    
    /**
     * Uses only fields that equals also compares, so equal diagnostics share a hash code.
     */
    public int hashCode() {
        return _message.hashCode() ^
            _startingOffset ^ _endingOffset;
    }
    
    /**
     * The sort order (ascending) for diagnostics.
     *
     * The physically first diagnostic will be the one which starts at
     * the lowest character offset in the input stream. If more than
     * one diagnostic apply at the same place, then the worst one will be
     * placed earlier in the sort order.
     */
    public int compareTo(Diagnostic otherDiagnostic) {
        if (_startingOffset < otherDiagnostic._startingOffset) {
            return -1;
        }
        else
        if (_startingOffset > otherDiagnostic._startingOffset) {
            return 1;
        }
        else {
            // Negated so that at one offset the more serious entry sorts first: ERROR, then
            // IDE_ERROR, WARNING, INFO. Ending offset, line and message play no part, so two
            // unequal diagnostics can compare as 0.
            return -_severity.compareTo(otherDiagnostic._severity);
        }
    }

    /**
     * Should only be used for debugging purposes.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(_message);
        buf.append(" [");
        buf.append(_startingOffset);
        buf.append(", ");
        buf.append(_endingOffset);
        buf.append(']');
        // ERROR adds no suffix; only the lesser levels are labelled.
        switch(_severity) {
        case IDE_ERROR:
            buf.append(" : IDE error");
            break;
        case WARNING:
            buf.append(" : warning");
            break;
        case INFO:
            buf.append(" : info");
            break;
        }
        // Each string ends with the platform line separator, so concatenated diagnostics print one
        // per line.
        buf.append(NL);
        return buf.toString();
    }

    // Saved off for the benefit of toString().
    private static final String NL =
        System.getProperty("line.separator");

    private final Severity _severity;
    private final String _message;
    private final String _id;

    private final int _startingOffset;
    private final int _endingOffset;

    private final int _startingLine;
    private final int _startingColumn;
}
