/* Stand-in for the CommonJ work API: a scheduled work. */
package commonj.work;

public interface WorkItem {

	/**
	 * The finished work, null while it still runs.
	 *
	 * @throws WorkException when the work threw
	 */
	Work getResult() throws WorkException;
}
