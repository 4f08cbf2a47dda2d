package weblogic.jsp.internal.client;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of work for a thread pool. The waiters attached to a job are told when it finishes,
 * and of any exception it throws.
 */
public abstract class Job
{
    private final List<JobWaiter> _waiters = new ArrayList<JobWaiter>();

    protected abstract void execute();

    protected abstract String getName();

    /**
     * Runs the job, then signals every waiter once.
     */
    public final void performJob()
    {
        try {
            execute();
        } catch (Throwable t) {
            for (JobWaiter waiter : getWaiters())
                waiter.runtimeError(t, "Exception while running job " + getName());
            if (getWaiters().isEmpty())
                logException(t);
        } finally {
            for (JobWaiter waiter : getWaiters())
                waiter.decrement();
        }
    }

    protected void logException(Throwable t)
    {
        t.printStackTrace();
    }

    /**
     * A null waiter is ignored.
     */
    public synchronized void addWaiter(JobWaiter waiter)
    {
        if (waiter != null) {
            waiter.increment();
            _waiters.add(waiter);
        }
    }

    /**
     * This job also holds up whatever waits for previousJob; null is ignored.
     */
    public void addWaiters(Job previousJob)
    {
        if (previousJob != null)
            for (JobWaiter waiter : previousJob.getWaiters())
                addWaiter(waiter);
    }

    synchronized List<JobWaiter> getWaiters()
    {
        return new ArrayList<JobWaiter>(_waiters);
    }
}
