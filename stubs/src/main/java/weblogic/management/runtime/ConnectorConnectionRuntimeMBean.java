/* Stand-in for the server runtime API: a connection of a pool. */
package weblogic.management.runtime;

public interface ConnectorConnectionRuntimeMBean extends RuntimeMBean {
}
