/* Stand-in for the server runtime API: an inbound connection of a resource adapter. */
package weblogic.management.runtime;

public interface ConnectorInboundRuntimeMBean extends RuntimeMBean {

	String getMsgListenerType();

	String getState();

	MessageDrivenEJBRuntimeMBean[] getMDBRuntimes();
}
