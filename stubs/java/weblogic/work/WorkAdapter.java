// Stand-in for the server's work item base: work scheduled on a work manager.
package weblogic.work;

public abstract class WorkAdapter implements Runnable {
}
