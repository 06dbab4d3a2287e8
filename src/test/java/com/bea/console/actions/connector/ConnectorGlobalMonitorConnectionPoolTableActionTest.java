/*
 * Checks the domain-wide connection-pool table: each test loads a JSON domain into AdminServer and
 * reads the action's rows keyed by name. Cases cover how one pool's figures merge across two
 * servers, internal applications left out, partition names, rescoping the context to the domain, a
 * server whose runtime throws, and health that stays null when no server reports it.
 */
package com.bea.console.actions.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bea.console.cvo.connector.MonitorConnectionPoolTableBean;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.table.TableContext;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.management.ObjectName;

import org.apache.struts.mock.MockHttpServletRequest;
import org.junit.Test;

import standin.AdminServer;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.PartitionRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class ConnectorGlobalMonitorConnectionPoolTableActionTest {

	/** An application with the given attributes and one connector component holding the pools. */
	private static String application(String name, String attributes, String pools) {
		// One application whose single connector component holds the pools; attributes must be
		// empty or start with a comma.
		return "{Name:" + name + ",ApplicationName:" + name + attributes + ",ComponentRuntimes:[{Name:" + name
				+ ",Type:ConnectorComponentRuntime,ConnectionPools:[" + pools + "]}]}";
	}

	/** A server running application ra, version 1.0, with the given pools. */
	private static String server(String name, String pools) {
		// Leaves both the ApplicationRuntimes array and the server object open, so a caller can
		// append more applications or PartitionRuntimes and must close them with ]}.
		return "{Name:" + name + ",ApplicationRuntimes:[" + application("ra", ",ApplicationVersion:'1.0'", pools);
	}

	private static HashMap<String, MonitorConnectionPoolTableBean> rowsByName(
			Collection<MonitorConnectionPoolTableBean> rows) {
		HashMap<String, MonitorConnectionPoolTableBean> byName = new HashMap<String, MonitorConnectionPoolTableBean>();
		for (MonitorConnectionPoolTableBean row : rows) {
			byName.put(row.getName(), row);
		}
		// Fails on duplicate names, which the map would merge.
		assertEquals(rows.size(), byName.size());
		return byName;
	}

	@Test
	public void combinesEachPoolOverTheDomainsServers() throws Exception {
		// Pool eis/P runs on s1 and s2, eis/Q under partition t on s1, and eis/H only in the
		// internal application x, which should yield no row.
		AdminServer.load(new StringReader("{Name:d,ServerRuntimes:["
				+ server("s1", "{Name:p,JNDIName:'eis/P',Connections:[{Name:c}],ActiveConnectionsCurrentCount:3,"
						+ "ConnectionsCreatedTotalCount:10,ActiveConnectionsHighCount:7,LastShrinkTime:100,HealthState:1}")
				+ "],PartitionRuntimes:[{Name:t,ApplicationRuntimes:["
				+ application("pa", "", "{Name:q,JNDIName:'eis/Q'}") + "]}]},"
				+ server("s2", "{Name:p,JNDIName:'eis/P',ActiveConnectionsCurrentCount:2,ConnectionsCreatedTotalCount:5,"
						+ "ActiveConnectionsHighCount:4,LastShrinkTime:200,HealthState:3}")
				+ "," + application("x", ",Internal:true", "{Name:h,JNDIName:'eis/H'}") + "]}]}"));
		TableContext context = new TableContext(new MockHttpServletRequest());

		HashMap<String, MonitorConnectionPoolTableBean> rows = rowsByName(
				new ConnectorGlobalMonitorConnectionPoolTableAction().getCollection(null, context));

		assertEquals(2, rows.size());
		MonitorConnectionPoolTableBean pool = rows.get("eis/P");
		assertEquals("ra (1.0)", pool.getApplicationName());
		assertEquals("", pool.getServerName());
		// s1 lists one connection for the pool and s2 none.
		assertEquals(1, pool.getCurrentConnections());
		// Active and created counts add (3+2, 10+5), the high count keeps the larger 7, shrink
		// time the later 200 and health the worse state 3.
		assertEquals(5, pool.getActiveConnectionsCurrentCount());
		assertEquals(15, pool.getConnectionsCreatedTotalCount());
		assertEquals(7, pool.getActiveConnectionsHighCount());
		assertEquals(200, pool.getLastShrinkTime());
		assertEquals(3, pool.getHealthState().getState());
		// State 3 picks the health.critical key of the core bundle.
		assertEquals("Critical", pool.getHealth());
		assertNull(pool.getPartitionNames());
		assertEquals("t", rows.get("eis/Q").getPartitionNames());
		// The action rescopes the table to the domain's object name, console:Type=Domain,Name=d.
		ObjectName scope = ((JMXHandle) context.getHandle()).getObjectName();
		assertEquals("Domain", scope.getKeyProperty("Type"));
		assertEquals("d", scope.getKeyProperty("Name"));
	}

	@Test
	public void serverWhoseRuntimeThrowsDropsOut() throws Exception {
		AdminServer.load(new StringReader("{Name:d,ServerRuntimes:["
				+ server("s1", "{Name:p,JNDIName:'eis/P',ActiveConnectionsCurrentCount:3}") + "]}]}"));
		// A server whose application list throws, as an unreachable one would.
		ServerRuntimeMBean failing = new ServerRuntimeMBean() {
			public String getName() {
				return "s2";
			}

			public ObjectName getObjectName() {
				return null;
			}

			public ApplicationRuntimeMBean[] getApplicationRuntimes() {
				throw new IllegalStateException("server s2 is unreachable");
			}

			public PartitionRuntimeMBean[] getPartitionRuntimes() {
				return null;
			}
		};

		// The failing server comes first, so a single row shows that its error does not stop s1
		// from being read.
		List<MonitorConnectionPoolTableBean> rows = new ArrayList<MonitorConnectionPoolTableBean>(
				ConnectorGlobalMonitorConnectionPoolTableAction.populateRuntimeTableBeans(
						new MockHttpServletRequest(),
						new ServerRuntimeMBean[] { failing, AdminServer.getServerRuntimeMBeans()[0] }));

		assertEquals(1, rows.size());
		assertEquals(3, rows.get(0).getActiveConnectionsCurrentCount());
	}

	@Test
	public void healthLabelFollowsOnlyTheStatesThatArePresent() throws Exception {
		// Neither server gives eis/P a health state; only s2 gives eis/Q state 1.
		AdminServer.load(new StringReader("{Name:d,ServerRuntimes:["
				+ server("s1", "{Name:p,JNDIName:'eis/P'},{Name:q,JNDIName:'eis/Q'}") + "]},"
				+ server("s2", "{Name:p,JNDIName:'eis/P'},{Name:q,JNDIName:'eis/Q',HealthState:1}") + "]}]}"));

		HashMap<String, MonitorConnectionPoolTableBean> rows = rowsByName(
				new ConnectorGlobalMonitorConnectionPoolTableAction().getCollection(null,
						new TableContext(new MockHttpServletRequest())));

		// With no state anywhere, the row has neither state nor label, rather than falling back to
		// ok.
		assertNull(rows.get("eis/P").getHealthState());
		assertNull(rows.get("eis/P").getHealth());
		assertEquals("Warning", rows.get("eis/Q").getHealth());
	}
}
