/* Stand-in for the server runtime API: a partition of a running server. */
package weblogic.management.runtime;

public interface PartitionRuntimeMBean extends RuntimeMBean {

	ApplicationRuntimeMBean[] getApplicationRuntimes();
}
