package weblogic.jsp.internal.client;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import weblogic.jsp.internal.Application;

/**
 * Thread pool for a given client.
 */
public class ThreadPool extends AbstractThreadPool
{
    private final WorkerThread[] _workers;
    /**
     * Guards both job maps. addJob takes _numJobsLock while holding this lock, so _lock must never
     * be taken while holding _numJobsLock.
     */
    private final Object _lock = new Object();
    /**
     * Counts distinct jobs that are queued or running. Re-adding a queued job does not change it.
     */
    private int _numJobs;
    private final Object _numJobsLock = new Object();
    // A map of the jobs which will be performed when there is time.
    private final LinkedHashMap _standardJobs = new LinkedHashMap();

    // jobs that were added again while still queued are moved here and
    // handled first by the ThreadPool.
    private final LinkedHashMap _immediateJobs = new LinkedHashMap();
    /**
     * Also serves as the monitor for shutdown: the last worker to exit closes the jars and wakes
     * blockDuringShutdown().
     */
    private final AtomicInteger _numRunningThreads;
    // only set to null after all jars are closed
    private volatile Application _appToShutdown;

    public ThreadPool(int numThreads, int priority)
    {
        _workers = new WorkerThread[numThreads];
        _numRunningThreads = new AtomicInteger(numThreads);
        for (int i = 0; i < numThreads; i++) {
            WorkerThread worker = new WorkerThread(i);
            worker.setDaemon(true);
            worker.setPriority(priority);
            _workers[i] = worker;
            worker.start();
        }
    }

    /**
     * Remove all jobs and interrupt all worker threads.
     */
    public void interrupt() {
        int numJobsRemoved;
        synchronized (_lock) {
            // Queued jobs are dropped without running, so they are subtracted here. Running jobs
            // subtract themselves when they finish.
            numJobsRemoved = _standardJobs.size() + _immediateJobs.size();
            _standardJobs.clear();
            _immediateJobs.clear();
            _lock.notifyAll();
            for (int i = 0; i < _workers.length; i++) {
                // Wakes workers blocked in wait(). Their InterruptedException is swallowed, and
                // the loop rechecks _shouldRun.
                _workers[i].interrupt();
            }
        }
        synchronized (_numJobsLock) {
            _numJobs -= numJobsRemoved;
            assert _numJobs >= 0 : "numJobs is negative: " + _numJobs;
            _numJobsLock.notifyAll();
        }
    }

    /**
     * The private addJob method which will add a job to the correct
     * list.
     */
    private void addJob(Job job, Job previousJob, JobWaiter waiter) {
        synchronized (_lock) {
            // if the job that we're adding is already in our list of jobs
            // simply take its spot in the queue
            Job existingJob = (Job) _immediateJobs.get(job);
            if (existingJob != null) {
                existingJob.addWaiters(previousJob);
                existingJob.addWaiter(waiter);
            } else {
                existingJob = (Job) _standardJobs.get(job);
                if (existingJob != null) {
                    // the job is already queued as a standard job and is being
                    // added again, so move it to the immediate job list.
                    // this serves as a cheap aging technique so that a job that
                    // is requested repeatedly is run sooner.
                    _standardJobs.remove(existingJob);
                    _immediateJobs.put(existingJob, existingJob);
                    existingJob.addWaiters(previousJob);
                    existingJob.addWaiter(waiter);
                } else {
                    synchronized (_numJobsLock) {
                        _numJobs++;
                    }
                    _standardJobs.put(job, job);
                    job.addWaiters(previousJob);
                    job.addWaiter(waiter);
                    // One new job needs only one worker, so notify() is used rather than
                    // notifyAll().
                    _lock.notify();
                }
            }
        }
    }
    
    public void addJob(Job job, JobWaiter waiter) {
        addJob(job, null, waiter);
    }

    public void addJob(Job job, Job previousJob)
    {
        addJob(job, previousJob, null);
    }

    public void addJob(Job job)
    {
        addJob(job, null, null);
    }

    /**
     * Stop all worker threads; the last one to finish closes the jars of the application.
     */
    public void shutdown(Application app)
    {
        // Must be set before the workers stop, because the last worker to exit reads it to close
        // the jars.
        _appToShutdown = app;
        synchronized (_numRunningThreads) {
            // Workers ended by a failing job are gone already; when none is left, close here.
            closeJarsWhenNoWorkerRuns();
        }
        for (int i = 0; i < _workers.length; i++) {
            _workers[i].shutdown();
        }
        interrupt(); //causes threads to awake, then dies, then closes jar
    }

    /**
     * Closes the jars of the application given to shutdown() once no worker runs; callers hold
     * the _numRunningThreads lock.
     */
    private void closeJarsWhenNoWorkerRuns()
    {
        if (_numRunningThreads.get() == 0 && _appToShutdown != null) {
            _appToShutdown.closeJars();
            _appToShutdown = null;
        }
    }
    
    public void blockUntilEmpty() {
        synchronized (_numJobsLock) {
            try {
                // An interrupt ends the wait silently, even while jobs remain.
                while (_numJobs > 0) {
                    _numJobsLock.wait();
                }
            } catch (InterruptedException ie) {
            }
        }
    }
    
    public void blockDuringShutdown() {
        //wait for all workers to close and shutdown
        synchronized (_numRunningThreads) {
            // Returns at once if shutdown() was never called, since _appToShutdown is then null.
            while (_appToShutdown != null) {
                try {
                    _numRunningThreads.wait();
                } catch (InterruptedException ie) {
                    //an interrupt made its way here; return without
                    //waiting for the jars to be closed.
                    return;
                }
            }
        }
    }

    private class WorkerThread extends Thread
    {

        private final String _name;
        
        public WorkerThread(int id) {
            super("Javelin Worker-" + id);
            _name = "Javelin Worker-" + id;
        }

        private volatile boolean _shouldRun = true;

        public void run()
        {
            try {
            while (_shouldRun) {
                Job job = null;
                // get next job
                while (job == null && _shouldRun) {
                    synchronized (_lock) {
                        // Immediate jobs always go first. LinkedHashMap iterates in insertion
                        // order, so each map is FIFO.
                        if (_immediateJobs.size() > 0) {
                            int prevSize = _immediateJobs.size();
                            Iterator iter = _immediateJobs.entrySet()
                                    .iterator();
                            Map.Entry entry = (Map.Entry) iter.next();
                            job = (Job) entry.getValue();
                            iter.remove();
                            assert prevSize - 1 == _immediateJobs.size() : "Removing a job did not decrease the size of the queue";
                        } else if (_standardJobs.size() > 0) {
                            int prevSize = _standardJobs.size();
                            Iterator iter = _standardJobs
                                    .entrySet().iterator();
                            Map.Entry entry = (Map.Entry) iter.next();
                            job = (Job) entry.getValue();
                            iter.remove();
                            assert prevSize - 1 == _standardJobs.size() : "Removing a job did not decrease the size of the queue";
                        } else {
                            // Rechecked under _lock. shutdown() clears the flag under the same
                            // lock, so its notifyAll() cannot be missed.
                            if (_shouldRun) {
                                try {
                                    _lock.wait();
                                } catch (InterruptedException ie) {
                                    //swallow and continue;
                                }
                            }
                        }
                    }
                }

                // job is null here whenever the loop ended because _shouldRun was cleared.
                if (_shouldRun) {
                    try {
                        setName(job);
                        job.performJob();
                        unsetName();
                    } catch (Exception e) {
                        // InterruptedException is caught as a plain Exception. Any other exception
                        // propagates out of run() and ends this worker.
                        if (e instanceof InterruptedException) {
                            //swallow, continue
                        } else if (e instanceof RuntimeException) {
                            throw (RuntimeException)e;
                        } else {
                            throw new RuntimeException(e);
                        }
                    } finally {
                        synchronized (_numJobsLock) {
                            _numJobs--;
                            assert _numJobs >= 0 : "numJobs is negative: " + _numJobs;
                            _numJobsLock.notifyAll();
                        }
                    }
                }
            }
            } finally {
            //synchronize on jar to protect it
            synchronized (_numRunningThreads) {
                _numRunningThreads.decrementAndGet();
                // Only after shutdown(); a worker that ends earlier leaves this to shutdown().
                closeJarsWhenNoWorkerRuns();
                //wake up all waiting blockDuringShutdown calls so that
                //they can return
                _numRunningThreads.notifyAll();
            }
            }
        }

        private void setName(Job job) {
            setName(_name + "-" + job.getName());
        }

        private void unsetName() {
            setName(_name);
        }

        public void shutdown()
        {
            synchronized (_lock) {
                // Set while holding _lock so a worker that has just checked the flag is already
                // waiting when notifyAll() runs.
                _shouldRun = false;

                //notify all to ensure all threads notice that they
                //should end
                _lock.notifyAll();
            }
        }
    }

}
