package weblogic.jsp.internal.client;

import weblogic.jsp.internal.Application;

/**
 * A thread pool that runs all of its jobs synchronously in the thread that hands the job to
 * this pool.
 */
public class SyncThreadPool extends AbstractThreadPool
{
    // doesn't do anything since the jobs run synchronously
    public void interrupt() {
    }

    /**
     * The waiter is ignored. The job has already run when this returns, so call order is run
     * order.
     */
    public void addJob(Job job, JobWaiter waiter) {
        addJob(job);
    }

    /**
     * previousJob is ignored for the same reason: jobs run in the order they are added.
     */
    public void addJob(Job job, Job previousJob) {
        addJob(job);
    }

    // Just runs the job!
    public void addJob(Job job) {
        job.performJob();
    }

    // There are no worker threads to stop.
    public void shutdown(Application app) {
    }

    public void blockUntilEmpty() {
    }

    public void blockDuringShutdown()
    {
    }
    
}
