/*
 * Builds the domain-wide table of connector inbound message listeners by reading each server's
 * connector runtimes in parallel and keeping one row per application and listener type.
 * getCollection passes every server runtime to populateRuntimeTableBeans, which schedules one
 * nested work object per server on the console work manager and waits up to the cached server
 * timeout. Each work fills a private map through populateTableBeansForServer, and the caller then
 * merges the maps by key. Unlike the pool table, nothing is summed: the first server's row is kept
 * and later servers' rows for the same key are dropped.
 */
package com.bea.console.actions.connector;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.cvo.connector.MonitorInboundListenersTableBean;
import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.ConsoleUtils;
import com.bea.console.utils.ConsoleWork;
import com.bea.console.utils.ConsoleWorkManagerUtils;
import com.bea.console.utils.DeploymentUtils;
import com.bea.console.utils.MBeanUtils;
import com.bea.console.utils.table.TableContext;

import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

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
import weblogic.management.runtime.ConnectorInboundRuntimeMBean;
import weblogic.management.runtime.MessageDrivenEJBRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ConnectorGlobalMonitorInboundListenersAction extends
		BaseTableAction {

	private static final Log LOG = LogFactory
			.getLog(ConnectorGlobalMonitorInboundListenersAction.class);

	public Collection<MonitorInboundListenersTableBean> getCollection(Handle handle, TableContext context)
			throws ManagementException, IllegalAccessException,
			InstantiationException {
		// Rows come from all server runtimes, so the context is pointed at the domain handle
		// rather than at the handle argument.
		context.setHandle(MBeanUtils.getDomainHandle());
		return populateRuntimeTableBeans(context.getRequest(),
				MBeanUtils.getServerRuntimeMBeans());
	}

	/**
	 * Failures while scheduling or waiting are only logged at debug level, and any work items
	 * already scheduled are still merged. The returned list follows HashMap order, so it has no
	 * set order.
	 */
	public static Collection<MonitorInboundListenersTableBean> populateRuntimeTableBeans(
			HttpServletRequest request, ServerRuntimeMBean[] serverRuntimeMBeans) {
		long t1 = System.currentTimeMillis();
		HashMap<String, MonitorInboundListenersTableBean> aggregated = new HashMap<String, MonitorInboundListenersTableBean>();
		Collection<WorkItem> workItems = new ArrayList<WorkItem>();
		try {
			WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
			// Each array entry gets a work item; for a null entry, populateTableBeansForServer
			// adds no rows.
			for (ServerRuntimeMBean serverRuntimeMBean : serverRuntimeMBeans) {
				ConnectorGlobalMonitorInboundListenersWork work = new ConnectorGlobalMonitorInboundListenersWork(
						request, serverRuntimeMBean);
				WorkItem workItem = wm.schedule(work);
				workItems.add(workItem);
			}
			wm.waitForAll(workItems, MBeanUtils.getCachedServerTimeoutMillis());
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(e);
			}
		}
		for (WorkItem workItem : workItems) {
			try {
				ConnectorGlobalMonitorInboundListenersWork work = (ConnectorGlobalMonitorInboundListenersWork) workItem
						.getResult();
				// A null result is skipped.
				if (work != null) {
					HashMap<String, MonitorInboundListenersTableBean> serverSpecific = work
							.getResults();
					Iterator<String> keys = serverSpecific.keySet().iterator();
					while (keys.hasNext()) {
						String key = keys.next();
						MonitorInboundListenersTableBean connectorServerSpecific = serverSpecific
								.get(key);
						MonitorInboundListenersTableBean connectorAggregated = aggregated
								.get(key);
						// The first server seen for a key supplies the whole row, with its server
						// name blanked because the row stands for all servers. Servers are visited
						// in array order.
						if (connectorAggregated == null) {
							connectorServerSpecific.setServerName("");
							aggregated.put(key, connectorServerSpecific);
						} else {
							// A later server's row for an existing key is discarded, and the
							// stored row is put back unchanged.
							aggregated.put(key, connectorAggregated);
						}
					}
				}
			} catch (WorkException e) {
				// A work item whose result cannot be read is logged and skipped; the other
				// servers' rows remain.
				if (LOG.isDebugEnabled()) {
					LOG.debug(e);
				}
			}
		}
		if (LOG.isTraceEnabled()) {
			long t2 = System.currentTimeMillis();
			LOG.trace("inbound listener info collected thread time(ms):"
					+ (t2 - t1));
		}
		return new ArrayList<MonitorInboundListenersTableBean>(
				aggregated.values());
	}

	/**
	 * Fills results with one bean per application and message listener type on one server, reading
	 * the connector components of visible applications. Any throwable is logged and rethrown as a
	 * ManagementException, which makes run clear the partial results.
	 */
	private static void populateTableBeansForServer(
			HttpServletRequest request,
			MessageResources messageResources,
			HashMap<String, MonitorInboundListenersTableBean> results,
			ServerRuntimeMBean serverRuntimeMBean)
			throws InstanceNotFoundException, ManagementException {
		try {
			if (serverRuntimeMBean != null) {
				String serverName = null;
				for (ApplicationRuntimeMBean applicationRuntimeMBean : DeploymentUtils
						.getAllApplicationRuntimeMBeans(serverRuntimeMBean)) {
					if (DeploymentUtils.isVisible(applicationRuntimeMBean)) {
						String applicationName = null;
						for (ComponentRuntimeMBean componentRuntimeMBean : applicationRuntimeMBean
								.getComponentRuntimes()) {
							ConnectorInboundRuntimeMBean[] inboundRuntimeMBeans = null;
							if (componentRuntimeMBean instanceof ConnectorComponentRuntimeMBean) {
								ConnectorComponentRuntimeMBean connectorComponentRuntimeMBean = (ConnectorComponentRuntimeMBean) componentRuntimeMBean;
								inboundRuntimeMBeans = connectorComponentRuntimeMBean
										.getInboundConnections();
							}
							if (inboundRuntimeMBeans != null) {
								for (ConnectorInboundRuntimeMBean inboundRuntimeMBean : inboundRuntimeMBeans) {
									// The application name is read once per application, on its
									// first inbound connection.
									if (applicationName == null) {
										applicationName = applicationRuntimeMBean
												.getApplicationName();
									}
									String listenerType = inboundRuntimeMBean
											.getMsgListenerType();
									// Example: application "app" with listener type
									// "javax.jms.MessageListener" gives key
									// "appjavax.jms.MessageListener", so several inbound
									// connections of that type in one application share one row.
									String key = applicationName + listenerType;
									MonitorInboundListenersTableBean tableBean = results
											.get(key);
									// Only the first inbound connection for a key sets the handle,
									// names, partition, server name and state; later connections
									// with the same key reuse that bean.
									if (tableBean == null) {
										tableBean = new MonitorInboundListenersTableBean();
										tableBean.setHandle(new JMXHandle(
												MBeanUtils
														.getObjectName(inboundRuntimeMBean)));
										tableBean.setName(listenerType);
										tableBean
												.setApplicationName(DeploymentUtils
														.getApplicationName(
																request,
																applicationRuntimeMBean));
										tableBean.setPartitionNames(MBeanUtils
												.getPartitionName(inboundRuntimeMBean));
										if (serverName == null) {
											serverName = serverRuntimeMBean
													.getName();
										}
										tableBean.setServerName(serverName);
										tableBean
												.setMessageListenerType(listenerType);
										tableBean.setState(inboundRuntimeMBean
												.getState());
									}
									// The endpoint is the application name of the first MDB
									// runtime on this inbound connection. A later connection with
									// the same key that has MDBs overwrites it, and one without
									// MDBs leaves it as it was.
									MessageDrivenEJBRuntimeMBean[] mdbRuntimeMBeans = inboundRuntimeMBean
											.getMDBRuntimes();
									if (mdbRuntimeMBeans != null
											&& mdbRuntimeMBeans.length > 0) {
										MessageDrivenEJBRuntimeMBean mdbRuntimeMBean = mdbRuntimeMBeans[0];
										tableBean.setMessageListenerEndpoint(mdbRuntimeMBean
												.getApplicationName());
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
			throw new ManagementException(e);
		}
	}

	/**
	 * One unit of work per server that owns its results map. run fills the map on a work manager
	 * thread, and populateRuntimeTableBeans reads it after waitForAll.
	 */
	private static class ConnectorGlobalMonitorInboundListenersWork extends
			ConsoleWork {

		private HashMap<String, MonitorInboundListenersTableBean> results;
		private ServerRuntimeMBean serverRuntimeMBean;

		public ConnectorGlobalMonitorInboundListenersWork(
				HttpServletRequest request,
				ServerRuntimeMBean serverRuntimeMBean) {
			init(request);
			this.serverRuntimeMBean = serverRuntimeMBean;
			this.results = new HashMap<String, MonitorInboundListenersTableBean>();
		}

		public void run() {
			try {
				// The thread context is set before any MBean is read, because this runs off the
				// request thread.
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
		 * Returns the live map; it stays empty until run succeeds and is cleared if run fails.
		 */
		public HashMap<String, MonitorInboundListenersTableBean> getResults() {
			return results;
		}
	}

	/**
	 * The scope is the domain, matching the handle set in getCollection.
	 */
	public String getScopingObjectType() {
		return "Domain";
	}
}
