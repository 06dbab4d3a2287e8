/* Stand-in for the server runtime API: a resource adapter module. */
package weblogic.management.runtime;

public interface ConnectorComponentRuntimeMBean extends
		ComponentRuntimeMBean {

	ConnectorConnectionPoolRuntimeMBean[] getConnectionPools();

	ConnectorInboundRuntimeMBean[] getInboundConnections();
}
