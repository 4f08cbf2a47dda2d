package weblogic.jsp.internal.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import weblogic.jsp.compiler.DiagnosticList;
import weblogic.jsp.compiler.IJavelinFile;
import weblogic.jsp.compiler.client.IProgressWatcher;

/**
 * A JobWaiter is given to a thread pool, which uses it to signal its holder once
 * all jobs are finished.  It also records the source files that have
 * diagnostics, and reports progress to an optional watcher.
 */
public class JobWaiter
{

    /**
     * Set by runtimeError() only. Unlike fail(), it does not end blockUntilFinished() by itself,
     * but it does make wasSuccessful() return false.
     */
    private boolean _exceptionThrown;
    /**
     * Counts outstanding jobs: increment() adds one and decrement() removes one.
     * blockUntilFinished() waits while this is above zero.
     */
    private int _counter = 0;
    /**
     * Ensures the 100% report is sent at most once, even if the counter returns to zero after more
     * jobs are added.
     */
    private boolean _finished = false;
    private Throwable _throwable;
    private IProgressWatcher _watcher;
    private final int _numInitialJobs;
    private int _numFinishedJobs;
    private Map _filesWithDiags;  //mapping of files with diags to their diaglists
    private boolean _success = true;

    public JobWaiter() {
        _exceptionThrown = false;
        _numInitialJobs = 0;
    }

    public JobWaiter(IProgressWatcher watcher, int numberOfJobs) {
        _exceptionThrown = false;
        _watcher = watcher;
        if (_watcher != null) {
            // Reports 0% right away, so a watcher sees a start value before any job finishes.
            _watcher.percentFinished(0);
        }
        _numInitialJobs = numberOfJobs;
    }

    public synchronized void blockUntilFinished() throws InterruptedException {
        // The wait ends when every job has been decremented or fail() has been called. A
        // runtimeError() notify wakes this thread, but the loop keeps waiting while jobs remain.
        while (_success && _counter > 0) {
            wait();
        }
    }

    public synchronized void increment() {
        _counter++;
    }

    public synchronized void fail() {
        _success = false;
        this.notify();
    }

    /**
     *
     * @return false if the jobs failed or there was an exception, true otherwise
     */
    public boolean wasSuccessful()
    {
        return _success && !_exceptionThrown;
    }

    /**
     * Add a source file as having a diaglist.
     */
    public synchronized void addSourceFileWithDiagnostics(IJavelinFile file, DiagnosticList diagList) {
        if (_filesWithDiags == null) {
            _filesWithDiags = new HashMap();
        }
        _filesWithDiags.put(file, diagList);
    }

    /**
     * Indicate that the diaglist for this file has been removed; the file
     * stays in the map with a null diaglist.
     */
    public synchronized void removeSourceFileWithDiagnostics(IJavelinFile file)
    {
        // put() with a null value keeps the file as a key, so it still appears in the map.
        addSourceFileWithDiagnostics(file, null);
    }

    public synchronized Map getSourceFilesWithDiagnostics()
    {
        if (_filesWithDiags == null) {
            return Collections.EMPTY_MAP;
        }
        // Returns the internal map itself, so callers see later additions made under this monitor.
        return _filesWithDiags;
    }

    public void decrement()
    {
        // Cleared only when 100% was already reported by an earlier completion.
        boolean needToReport = true;  //needed to report the completion of the last job
        int percent;
        synchronized (this) {
            _counter--;
            assert _counter >= 0 : "Counter went below zero: " + _counter;
            _numFinishedJobs++;
            if (_counter == 0) {
                this.notify();
                percent = 100;
                if (_finished) {
                    needToReport = false;
                } else {
                    _finished = true;
                }
            } else {
                // Example: 3 of 4 initial jobs done gives 75. With the no-argument constructor,
                // _numInitialJobs is 0, the float result is infinity, the cast gives
                // Integer.MAX_VALUE, and the clamp below makes it 99.
                float fPercent = (float) _numFinishedJobs / (float)_numInitialJobs * 100;
                percent = (int) fPercent;
                // Jobs added after construction can push the ratio past 100. The value 100 is kept
                // for the moment the counter reaches zero.
                if (percent >= 100) {
                    percent = 99;
                }
            }
        }
        // The watcher is called after leaving the monitor, so its callback never runs while
        // holding this object's lock.
        if (_watcher != null && needToReport) {
            _watcher.percentFinished(percent);
        }
    }

    public void runtimeError(Throwable t, String message)
    {
        synchronized (this) {
            _throwable = t;
            _exceptionThrown = true;
            System.err.println(message);
            t.printStackTrace();
            this.notify();
        }
    }

    /**
     * Get the Throwable reported through runtimeError(), or null if none
     * was reported.
     */
    public Throwable getThrowable()
    {
        return _throwable;
    }

}
