/*
 * Holds one message-listener type's row for the connector inbound-listener monitoring table as
 * plain bean properties with getters and setters and no logic. A table action fills it, merging a
 * type's listeners from several servers, and the host reads it back.
 */
package com.bea.console.cvo.connector;

import com.bea.console.handles.Handle;

/**
 * One row of the connector inbound-listener monitoring table.
 */
public class MonitorInboundListenersTableBean {

	private Handle handle;
	private String name;
	private String partitionNames;
	private String applicationName;
	/**
	 * Empty, not null, in the domain-wide table.
	 */
	private String serverName;
	private String messageListenerType;
	/**
	 * One state for the whole row: listeners in Active, Suspended and Inactive states give Active.
	 */
	private String state;
	/**
	 * Application name of one of the listener's MDB runtimes, such as "last"; null when the
	 * listener has none.
	 */
	private String messageListenerEndpoint;

	public Handle getHandle() {
		return handle;
	}

	public void setHandle(Handle handle) {
		this.handle = handle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPartitionNames() {
		return partitionNames;
	}

	public void setPartitionNames(String partitionNames) {
		this.partitionNames = partitionNames;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getMessageListenerType() {
		return messageListenerType;
	}

	public void setMessageListenerType(String messageListenerType) {
		this.messageListenerType = messageListenerType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMessageListenerEndpoint() {
		return messageListenerEndpoint;
	}

	public void setMessageListenerEndpoint(String messageListenerEndpoint) {
		this.messageListenerEndpoint = messageListenerEndpoint;
	}
}
