package weblogic.jsp.internal.client;

import weblogic.jsp.internal.Application;

/**
 * Runs jobs for a client. Adding a job equal to one already queued merges the two.
 */
public abstract class AbstractThreadPool
{
    public abstract void interrupt();

    public abstract void addJob(Job job, JobWaiter waiter);

    public abstract void addJob(Job job, Job previousJob);

    public abstract void addJob(Job job);

    public abstract void shutdown(Application app);

    public abstract void blockUntilEmpty();

    public abstract void blockDuringShutdown();
}
