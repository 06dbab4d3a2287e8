/*
 * Holds one pool's figures for the connector connection-pool monitoring table as plain bean
 * properties, each read and written through a getter and setter with no checks or logic. A table
 * action creates and fills a row, which may merge the same pool from several servers, and the host
 * then reads the properties back. Properties that are never set stay null, 0 or 0L.
 */
package com.bea.console.cvo.connector;

import com.bea.console.handles.Handle;

import weblogic.health.HealthState;

/**
 * One row of the connector connection-pool monitoring table.
 */
public class MonitorConnectionPoolTableBean {

	private Handle handle;
	/**
	 * Holds the pool's JNDI name, such as eis/P, rather than its Name attribute; pools on two
	 * servers that share a JNDI name come out as one row.
	 */
	private String name;
	/**
	 * Null for a pool deployed at domain level; for a pool under partition t it is "t".
	 */
	private String partitionNames;
	/**
	 * Application name with its version, if any, in parentheses: ra with version 1.0 gives "ra
	 * (1.0)".
	 */
	private String applicationName;
	/**
	 * Empty, not null, in the domain-wide table, where a row spans servers.
	 */
	private String serverName;
	private String resourceLookup;
	/**
	 * Counts the pool's connection entries across servers: one on s1 and none on s2 give 1.
	 */
	private int currentConnections;
	/**
	 * Localized label of healthState from the core bundle, such as "Critical" for state 3; null
	 * when healthState is null.
	 */
	private String health;
	/**
	 * Summed over servers when merged: 3 and 2 give 5.
	 */
	private int activeConnectionsCurrentCount;
	/**
	 * Highest of the servers' values, not their sum: 7 and 4 give 7.
	 */
	private int activeConnectionsHighCount;
	private int freeConnectionsCurrentCount;
	private int freeConnectionsHighCount;
	private int recycledTotal;
	/**
	 * Summed over servers when merged: 10 and 5 give 15.
	 */
	private int connectionsCreatedTotalCount;
	private int connectionsMatchedTotalCount;
	private int connectionsRejectedTotalCount;
	private int closeCount;
	/**
	 * Latest of the servers' times when merged: 100 and 200 give 200.
	 */
	private long lastShrinkTime;
	private int connectionsDestroyedByErrorTotalCount;
	private int connectionsDestroyedByShrinkingTotalCount;
	private int numWaitersCurrentCount;
	private String state;
	private String runtimeTransactionSupport;
	/**
	 * Worst of the servers' states, as integrateHealthState picks it: 1 and 3 give 3; null when no
	 * server reports a state.
	 */
	private HealthState healthState;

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

	public String getResourceLookup() {
		return resourceLookup;
	}

	public void setResourceLookup(String resourceLookup) {
		this.resourceLookup = resourceLookup;
	}

	public int getCurrentConnections() {
		return currentConnections;
	}

	public void setCurrentConnections(int currentConnections) {
		this.currentConnections = currentConnections;
	}

	public String getHealth() {
		return health;
	}

	public void setHealth(String health) {
		this.health = health;
	}

	public int getActiveConnectionsCurrentCount() {
		return activeConnectionsCurrentCount;
	}

	public void setActiveConnectionsCurrentCount(int activeConnectionsCurrentCount) {
		this.activeConnectionsCurrentCount = activeConnectionsCurrentCount;
	}

	public int getActiveConnectionsHighCount() {
		return activeConnectionsHighCount;
	}

	public void setActiveConnectionsHighCount(int activeConnectionsHighCount) {
		this.activeConnectionsHighCount = activeConnectionsHighCount;
	}

	public int getFreeConnectionsCurrentCount() {
		return freeConnectionsCurrentCount;
	}

	public void setFreeConnectionsCurrentCount(int freeConnectionsCurrentCount) {
		this.freeConnectionsCurrentCount = freeConnectionsCurrentCount;
	}

	public int getFreeConnectionsHighCount() {
		return freeConnectionsHighCount;
	}

	public void setFreeConnectionsHighCount(int freeConnectionsHighCount) {
		this.freeConnectionsHighCount = freeConnectionsHighCount;
	}

	public int getRecycledTotal() {
		return recycledTotal;
	}

	public void setRecycledTotal(int recycledTotal) {
		this.recycledTotal = recycledTotal;
	}

	public int getConnectionsCreatedTotalCount() {
		return connectionsCreatedTotalCount;
	}

	public void setConnectionsCreatedTotalCount(int connectionsCreatedTotalCount) {
		this.connectionsCreatedTotalCount = connectionsCreatedTotalCount;
	}

	public int getConnectionsMatchedTotalCount() {
		return connectionsMatchedTotalCount;
	}

	public void setConnectionsMatchedTotalCount(int connectionsMatchedTotalCount) {
		this.connectionsMatchedTotalCount = connectionsMatchedTotalCount;
	}

	public int getConnectionsRejectedTotalCount() {
		return connectionsRejectedTotalCount;
	}

	public void setConnectionsRejectedTotalCount(int connectionsRejectedTotalCount) {
		this.connectionsRejectedTotalCount = connectionsRejectedTotalCount;
	}

	public int getCloseCount() {
		return closeCount;
	}

	public void setCloseCount(int closeCount) {
		this.closeCount = closeCount;
	}

	public long getLastShrinkTime() {
		return lastShrinkTime;
	}

	public void setLastShrinkTime(long lastShrinkTime) {
		this.lastShrinkTime = lastShrinkTime;
	}

	public int getConnectionsDestroyedByErrorTotalCount() {
		return connectionsDestroyedByErrorTotalCount;
	}

	public void setConnectionsDestroyedByErrorTotalCount(int connectionsDestroyedByErrorTotalCount) {
		this.connectionsDestroyedByErrorTotalCount = connectionsDestroyedByErrorTotalCount;
	}

	public int getConnectionsDestroyedByShrinkingTotalCount() {
		return connectionsDestroyedByShrinkingTotalCount;
	}

	public void setConnectionsDestroyedByShrinkingTotalCount(int connectionsDestroyedByShrinkingTotalCount) {
		this.connectionsDestroyedByShrinkingTotalCount = connectionsDestroyedByShrinkingTotalCount;
	}

	public int getNumWaitersCurrentCount() {
		return numWaitersCurrentCount;
	}

	public void setNumWaitersCurrentCount(int numWaitersCurrentCount) {
		this.numWaitersCurrentCount = numWaitersCurrentCount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getRuntimeTransactionSupport() {
		return runtimeTransactionSupport;
	}

	public void setRuntimeTransactionSupport(String runtimeTransactionSupport) {
		this.runtimeTransactionSupport = runtimeTransactionSupport;
	}

	public HealthState getHealthState() {
		return healthState;
	}

	public void setHealthState(HealthState healthState) {
		this.healthState = healthState;
	}
}
