/* Stand-in for the server runtime API: a message-driven bean fed by an inbound connection. */
package weblogic.management.runtime;

public interface MessageDrivenEJBRuntimeMBean extends RuntimeMBean {

	String getApplicationName();
}
