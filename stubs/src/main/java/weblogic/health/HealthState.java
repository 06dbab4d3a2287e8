/* Stand-in for the server's health state: the states are numbered in order of severity. */
package weblogic.health;

public class HealthState {

	public static final int OK = 0;
	public static final int WARN = 1;
	public static final int OVERLOADED = 2;
	public static final int CRITICAL = 3;
	public static final int FAILED = 4;

	private int state;

	public HealthState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
