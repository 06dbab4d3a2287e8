/* Stand-in for the CommonJ work API: runs works on threads of its own. */
package commonj.work;

import java.util.Collection;

public interface WorkManager {

	WorkItem schedule(Work work) throws WorkException;

	/**
	 * Waits at most timeoutMillis for all the work items to finish; false when some have not.
	 */
	boolean waitForAll(Collection<WorkItem> workItems, long timeoutMillis)
			throws InterruptedException;
}
