/* Stand-in for the CommonJ work API: a unit of work that a work manager runs. */
package commonj.work;

public interface Work extends Runnable {
}
