/* Stand-in for the CommonJ work API: a work that could not be scheduled or failed. */
package commonj.work;

public class WorkException extends Exception {

	public WorkException(Throwable cause) {
		super(cause);
	}
}
