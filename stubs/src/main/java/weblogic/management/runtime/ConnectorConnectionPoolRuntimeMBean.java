/* Stand-in for the server runtime API: a connection pool of a resource adapter. */
package weblogic.management.runtime;

import weblogic.health.HealthState;

/**
 * Declares getters for a resource adapter pool's name, connections, counters, state and health.
 */
public interface ConnectorConnectionPoolRuntimeMBean extends RuntimeMBean {

	String getJNDIName();

	ConnectorConnectionRuntimeMBean[] getConnections();

	int getActiveConnectionsCurrentCount();

	int getActiveConnectionsHighCount();

	int getFreeConnectionsCurrentCount();

	int getFreeConnectionsHighCount();

	int getRecycledTotal();

	int getConnectionsCreatedTotalCount();

	int getConnectionsMatchedTotalCount();

	int getConnectionsRejectedTotalCount();

	int getCloseCount();

	long getLastShrinkTime();

	int getConnectionsDestroyedByErrorTotalCount();

	int getConnectionsDestroyedByShrinkingTotalCount();

	int getNumWaitersCurrentCount();

	String getState();

	String getRuntimeTransactionSupport();

	HealthState getHealthState();
}
