/* Stand-in for the server runtime API: a running server. */
package weblogic.management.runtime;

public interface ServerRuntimeMBean extends RuntimeMBean {

	ApplicationRuntimeMBean[] getApplicationRuntimes();

	PartitionRuntimeMBean[] getPartitionRuntimes();
}
