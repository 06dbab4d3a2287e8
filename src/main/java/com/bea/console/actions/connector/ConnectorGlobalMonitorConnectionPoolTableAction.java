/*
 * Builds the domain-wide table of connector connection pools by reading every server's pool
 * runtime MBeans in parallel and merging rows that share a key. getCollection hands all server
 * runtimes to populateRuntimeTableBeans, which schedules one nested work object per server on the
 * console work manager and waits for them up to the cached server timeout. Each work's run calls
 * populateTableBeansForServer to fill its own map, keyed by application name followed by JNDI
 * name. The caller then folds those maps into one row per key, summing counts and taking maxima. A
 * server whose work fails contributes no rows, while the other servers' rows are still shown.
 */
package com.bea.console.actions.connector;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.connector.MonitorConnectionPoolTableBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.ConsoleUtils;
import com.bea.console.utils.ConsoleWork;
import com.bea.console.utils.ConsoleWorkManagerUtils;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.HealthUtils;
import com.bea.console.utils.MBeanUtils;
import com.bea.console.utils.table.TableContext;

import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.util.MessageResources;

import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;
import weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Rows are merged across servers, so the server name column is blank on every row this action
 * returns.
 */
public class ConnectorGlobalMonitorConnectionPoolTableAction extends
		BaseTableAction {

	/**
	 * Shared by the static methods and the nested work class: debug logging records swallowed
	 * failures and trace logging records timings.
	 */
	private static final Log LOG = LogFactory
			.getLog(ConnectorGlobalMonitorConnectionPoolTableAction.class);

	public Collection<MonitorConnectionPoolTableBean> getCollection(Handle handle, TableContext context)
			throws ManagementException, IllegalAccessException,
			InstantiationException {
		// Rows come from every server runtime rather than from the handle argument, so the context
		// is pointed at the domain handle before collecting.
		context.setHandle(MBeanUtils.getDomainHandle());
		return populateRuntimeTableBeans(context.getRequest(),
				MBeanUtils.getServerRuntimeMBeans());
	}

	/**
	 * Returns one bean per application-and-JNDI key across the given servers, in HashMap order, so
	 * the list has no set order. Failures while scheduling or waiting are only logged at debug
	 * level, and any work items scheduled before the failure are still read. For example, if
	 * scheduling fails on the third of five servers, only the first two servers' rows can appear.
	 */
	public static Collection<MonitorConnectionPoolTableBean> populateRuntimeTableBeans(
			HttpServletRequest request, ServerRuntimeMBean[] serverRuntimeMBeans) {
		long t1 = System.currentTimeMillis();

		// The first server bean seen for a key becomes that key's aggregate and is changed in
		// place by later servers.
		HashMap<String, MonitorConnectionPoolTableBean> aggregated = new HashMap<String, MonitorConnectionPoolTableBean>();
		Collection<WorkItem> workItems = new ArrayList<WorkItem>();
		try {
			WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
			// Each array entry gets a work item, including a null entry, for which
			// populateTableBeansForServer adds no rows.
			for (ServerRuntimeMBean serverRuntimeMBean : serverRuntimeMBeans) {
				ConnectorGlobalMonitorConnectionPoolTableWork work = new ConnectorGlobalMonitorConnectionPoolTableWork(
						request, serverRuntimeMBean);
				WorkItem workItem = wm.schedule(work);
				workItems.add(workItem);
			}
			// Blocks up to the cached server timeout for all items; the merge below runs either
			// way, and a null result is skipped.
			wm.waitForAll(workItems, MBeanUtils.getCachedServerTimeoutMillis());
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(e);
			}
		}
		// Servers are merged in array order, so the first listed server that has a given pool
		// decides the fields not merged below, such as current connections, state, transaction
		// support and the handle.
		for (WorkItem workItem : workItems) {
			try {
				ConnectorGlobalMonitorConnectionPoolTableWork work = (ConnectorGlobalMonitorConnectionPoolTableWork) workItem
						.getResult();
				if (work != null) {
					HashMap<String, MonitorConnectionPoolTableBean> serverSpecific = work
							.getResults();
					Iterator<String> keys = serverSpecific.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						MonitorConnectionPoolTableBean connectorServerSpecific = serverSpecific
								.get(key);
						MonitorConnectionPoolTableBean connectorAggregated = aggregated
								.get(key);
						// On the first sighting the server column is blanked because the row now
						// stands for all servers. The health text is set from the state, so a pool
						// found on only one server still shows it.
						if (connectorAggregated == null) {
							connectorServerSpecific.setServerName("");
							if (connectorServerSpecific.getHealthState() != null) {
								connectorServerSpecific
										.setHealth(HealthUtils
												.mapHealthStateToString(
														connectorServerSpecific
																.getHealthState(),
														request));
							}
							aggregated.put(key, connectorServerSpecific);
						} else {
							// Counts and totals are summed: an active current count of 3 on one
							// server and 2 on another gives 5.
							connectorAggregated
									.setActiveConnectionsCurrentCount(connectorAggregated
											.getActiveConnectionsCurrentCount()
											+ connectorServerSpecific
													.getActiveConnectionsCurrentCount());
							connectorAggregated
									.setFreeConnectionsCurrentCount(connectorAggregated
											.getFreeConnectionsCurrentCount()
											+ connectorServerSpecific
													.getFreeConnectionsCurrentCount());
							connectorAggregated
									.setRecycledTotal(connectorAggregated
											.getRecycledTotal()
											+ connectorServerSpecific
													.getRecycledTotal());

							connectorAggregated
									.setConnectionsCreatedTotalCount(connectorAggregated
											.getConnectionsCreatedTotalCount()
											+ connectorServerSpecific
													.getConnectionsCreatedTotalCount());
							connectorAggregated
									.setConnectionsMatchedTotalCount(connectorAggregated
											.getConnectionsMatchedTotalCount()
											+ connectorServerSpecific
													.getConnectionsMatchedTotalCount());
							connectorAggregated
									.setConnectionsRejectedTotalCount(connectorAggregated
											.getConnectionsRejectedTotalCount()
											+ connectorServerSpecific
													.getConnectionsRejectedTotalCount());
							connectorAggregated
									.setCloseCount(connectorAggregated
											.getCloseCount()
											+ connectorServerSpecific
													.getCloseCount());
							connectorAggregated
									.setConnectionsDestroyedByErrorTotalCount(connectorAggregated
											.getConnectionsDestroyedByErrorTotalCount()
											+ connectorServerSpecific
													.getConnectionsDestroyedByErrorTotalCount());
							connectorAggregated
									.setConnectionsDestroyedByShrinkingTotalCount(connectorAggregated
											.getConnectionsDestroyedByShrinkingTotalCount()
											+ connectorServerSpecific
													.getConnectionsDestroyedByShrinkingTotalCount());
							connectorAggregated
									.setNumWaitersCurrentCount(connectorAggregated
											.getNumWaitersCurrentCount()
											+ connectorServerSpecific
													.getNumWaitersCurrentCount());
							// High counts and the last shrink time take the larger value instead
							// of a sum: high counts of 4 and 6 give 6.
							if (connectorServerSpecific
									.getActiveConnectionsHighCount() > connectorAggregated
									.getActiveConnectionsHighCount()) {
								connectorAggregated
										.setActiveConnectionsHighCount(connectorServerSpecific
												.getActiveConnectionsHighCount());
							}
							if (connectorServerSpecific
									.getFreeConnectionsHighCount() > connectorAggregated
									.getFreeConnectionsHighCount()) {
								connectorAggregated
										.setFreeConnectionsHighCount(connectorServerSpecific
												.getFreeConnectionsHighCount());
							}
							if (connectorServerSpecific.getLastShrinkTime() > connectorAggregated
									.getLastShrinkTime()) {
								connectorAggregated
										.setLastShrinkTime(connectorServerSpecific
												.getLastShrinkTime());
							}
							// Health states are combined by HealthUtils.integrateHealthState, and
							// the display text is recomputed from the result only when it is
							// non-null.
							connectorAggregated
									.setHealthState(HealthUtils
											.integrateHealthState(
													connectorAggregated
															.getHealthState(),
													connectorServerSpecific
															.getHealthState()));
							if (connectorAggregated.getHealthState() != null) {
								connectorAggregated.setHealth(HealthUtils
										.mapHealthStateToString(
												connectorAggregated
														.getHealthState(),
												request));
							}
							aggregated.put(key, connectorAggregated);
						}
					}
				}
			} catch (WorkException e) {
				// A work item whose result cannot be read is logged and skipped, leaving the other
				// servers' rows intact.
				if (LOG.isDebugEnabled()) {
					LOG.debug(e);
				}
			}
		}
		if (LOG.isTraceEnabled()) {
			long t2 = System.currentTimeMillis();
			LOG.trace("connector connection pool info collected thread time(ms):"
					+ (t2 - t1));
		}
		return new ArrayList<MonitorConnectionPoolTableBean>(
				aggregated.values());
	}

	/**
	 * Fills results with one bean per connection pool found on one server, reading only
	 * applications that DeploymentUtils marks visible and only connector components. Any
	 * throwable, including a failed attribute read, is logged and rethrown as a
	 * ManagementException, which run catches.
	 */
	private static void populateTableBeansForServer(
			HttpServletRequest request,
			MessageResources messageResources,
			HashMap<String, MonitorConnectionPoolTableBean> results,
			ServerRuntimeMBean serverRuntimeMBean)
			throws InstanceNotFoundException, ManagementException {
		try {
			// A null server adds nothing and returns normally.
			if (serverRuntimeMBean != null) {
				// The server name is read at most once per server, the first time a pool is found.
				String serverName = null;
				for (ApplicationRuntimeMBean applicationRuntimeMBean : DeploymentUtils
						.getAllApplicationRuntimeMBeans(serverRuntimeMBean)) {
					if (DeploymentUtils.isVisible(applicationRuntimeMBean)) {
						// Both application names are read at most once per application, and only
						// when the application has at least one pool.
						String applicationName = null;
						String applicationDisplayName = null;
						for (ComponentRuntimeMBean componentRuntimeMBean : applicationRuntimeMBean
								.getComponentRuntimes()) {
							ConnectorConnectionPoolRuntimeMBean[] poolRuntimeMBeans = null;
							// Other component types leave the array null and are skipped.
							if (componentRuntimeMBean instanceof ConnectorComponentRuntimeMBean) {
								ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = (ConnectorComponentRuntimeMBean) componentRuntimeMBean;
								poolRuntimeMBeans = connectorComponentRuntimeMBean
										.getConnectionPools();
							}
							if (poolRuntimeMBeans != null) {
								for (ConnectorConnectionPoolRuntimeMBean poolRuntimeMBean : poolRuntimeMBeans) {
									if (applicationName == null) {
										applicationName = applicationRuntimeMBean
												.getApplicationName();
										applicationDisplayName = DeploymentUtils
												.getApplicationName(request,
														applicationRuntimeMBean);
									}
									String jndiName = poolRuntimeMBean
											.getJNDIName();
									// Built by plain concatenation: application "app" with JNDI
									// name "eis/pool" gives key "appeis/pool", and the same key on
									// another server merges the two rows.
									String key = applicationName + jndiName;
									// A later pool with the same key on this server overwrites
									// the earlier one and is not summed.
									MonitorConnectionPoolTableBean tableBean = new MonitorConnectionPoolTableBean();
									// The handle addresses this server's pool MBean; after
									// merging, the row keeps the handle of the first server's
									// pool.
									tableBean.setHandle(new JMXHandle(
											MBeanUtils
													.getObjectName(poolRuntimeMBean)));
									tableBean.setName(jndiName);
									tableBean.setPartitionNames(MBeanUtils
											.getPartitionName(poolRuntimeMBean));
									tableBean
											.setApplicationName(applicationDisplayName);
									if (serverName == null) {
										serverName = serverRuntimeMBean
												.getName();
									}
									tableBean.setServerName(serverName);
									try {
										tableBean.setResourceLookup(jndiName);
										// Current connections is the number of entries in the
										// pool's connection array at read time.
										tableBean
												.setCurrentConnections(poolRuntimeMBean
														.getConnections().length);
										// Fills the bean from the listed pool attributes; the
										// merge in populateRuntimeTableBeans depends on the
										// counts, high counts, LastShrinkTime and HealthState set
										// here.
										MBeanUtils
												.fetchProperties(
														tableBean,
														poolRuntimeMBean,
														new String[] {
																"ActiveConnectionsCurrentCount",
																"ActiveConnectionsHighCount",
																"FreeConnectionsCurrentCount",
																"FreeConnectionsHighCount",
																"RecycledTotal",
																"ConnectionsCreatedTotalCount",
																"ConnectionsMatchedTotalCount",
																"ConnectionsRejectedTotalCount",
																"CloseCount",
																"LastShrinkTime",
																"ConnectionsDestroyedByErrorTotalCount",
																"ConnectionsDestroyedByShrinkingTotalCount",
																"NumWaitersCurrentCount",
																"State",
																"RuntimeTransactionSupport",
																"HealthState" });
									} catch (IllegalAccessException e) {
										// Reflection failures are wrapped so that callers only see
										// ManagementException.
										throw new ManagementException(e);
									} catch (InvocationTargetException e) {
										throw new ManagementException(e);
									}
									results.put(key, tableBean);
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(e);
			}
			// Rethrowing makes the work's run discard this server's partial results.
			throw new ManagementException(e);
		}
	}

	/**
	 * One unit of work per server. Its results map belongs to the work, is filled on a work
	 * manager thread, and is read by populateRuntimeTableBeans after waitForAll.
	 */
	private static class ConnectorGlobalMonitorConnectionPoolTableWork extends
			ConsoleWork {

		private HashMap<String, MonitorConnectionPoolTableBean> results;
		private ServerRuntimeMBean serverRuntimeMBean;

		public ConnectorGlobalMonitorConnectionPoolTableWork(
				HttpServletRequest request, ServerRuntimeMBean serverRuntimeMBean) {
			// init receives the request before the work is scheduled; run reads it back through
			// getRequest.
			init(request);
			this.serverRuntimeMBean = serverRuntimeMBean;
			this.results = new HashMap<String, MonitorConnectionPoolTableBean>();
		}

		public void run() {
			try {
				// The thread context is set before any MBean reads, because run executes on a work
				// manager thread rather than the request thread.
				setThreadContext();
				long t1 = System.currentTimeMillis();
				populateTableBeansForServer(getRequest(),
						ConsoleUtils.getMessageResources(getRequest(), "core"),
						results, serverRuntimeMBean);
				if (LOG.isTraceEnabled()) {
					long t2 = System.currentTimeMillis();
					LOG.trace("Thread for " + serverRuntimeMBean.getName()
							+ " thread time(ms):" + (t2 - t1));
				}
			} catch (Exception e) {
				// A server that fails part-way drops out whole, not with the rows read before the
				// failure.
				results.clear();
				if (LOG.isDebugEnabled()) {
					LOG.debug(e);
				}
			}
		}

		/**
		 * Returns the live map, not a copy; it is empty if run failed or has not run yet.
		 */
		public HashMap<String, MonitorConnectionPoolTableBean> getResults() {
			return results;
		}
	}

	/**
	 * Reports the domain as the scope, matching the domain handle set in getCollection.
	 */
	public String getScopingObjectType() {
		return "Domain";
	}

}
