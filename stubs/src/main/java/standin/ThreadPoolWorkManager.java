/*
 * Stand-in for the host's CommonJ work manager: runs each work on a daemon thread of a pool.
 */
package standin;

import commonj.work.Work;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ThreadPoolWorkManager implements WorkManager {

	private final ExecutorService executor = Executors
			.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable, "work-manager");
					thread.setDaemon(true);
					return thread;
				}
			});

	/**
	 * Runs the work at once on a cached pool thread and never rejects it, whereas a host's CommonJ
	 * work manager may refuse a work with a WorkException.
	 */
	public WorkItem schedule(Work work) {
		Item item = new Item(work);
		executor.execute(item);
		return item;
	}

	public boolean waitForAll(Collection<WorkItem> workItems, long timeoutMillis)
			throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		for (WorkItem workItem : workItems) {
			try {
				((Item) workItem).get(deadline - System.currentTimeMillis(),
						TimeUnit.MILLISECONDS);
			} catch (ExecutionException e) {
				// the item reports it from getResult
			} catch (TimeoutException e) {
				return false;
			}
		}
		return true;
	}

	private static class Item extends FutureTask<Work> implements WorkItem {

		Item(Work work) {
			super(work, work);
		}

		public Work getResult() throws WorkException {
			try {
				return isDone() ? get() : null;
			} catch (Exception e) {
				throw new WorkException(e.getCause());
			}
		}
	}
}
