/*
 * Checks the domain-wide inbound-listener table: a JSON domain with two servers running
 * application ra is loaded into AdminServer, and the action's rows are read keyed by message
 * listener type, expecting the two types with no server name and a merged state and endpoint.
 */
package com.bea.console.actions.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bea.console.cvo.connector.MonitorInboundListenersTableBean;
import com.bea.console.utils.table.TableContext;

import java.io.StringReader;
import java.util.HashMap;

import org.apache.struts.mock.MockHttpServletRequest;
import org.junit.Test;

import standin.AdminServer;

public class ConnectorGlobalMonitorInboundListenersActionTest {

	/** A server running application ra with the given inbound connections. */
	private static String server(String name, String inboundConnections) {
		// Returns a complete server object, so servers are joined with a comma.
		return "{Name:" + name + ",ApplicationRuntimes:[{Name:ra,ApplicationName:ra,ComponentRuntimes:[{Name:ra,"
				+ "Type:ConnectorComponentRuntime,InboundConnections:[" + inboundConnections + "]}]}]}";
	}

	@Test
	public void listsEachListenerTypeOnceForTheDomain() throws Exception {
		// L1 has listeners on both servers in three states; L2 has one on s1 with no MDB runtimes.
		AdminServer.load(new StringReader("{Name:d,ServerRuntimes:["
				+ server("s1", "{Name:i1,MsgListenerType:L1,State:Active,MDBRuntimes:[{Name:m1,ApplicationName:first}]},"
						+ "{Name:i2,MsgListenerType:L1,State:Suspended,MDBRuntimes:[{Name:m2,ApplicationName:last}]},"
						+ "{Name:i3,MsgListenerType:L2,State:Active}")
				+ "," + server("s2", "{Name:i1,MsgListenerType:L1,State:Inactive,MDBRuntimes:[{Name:m3,ApplicationName:other}]}")
				+ "]}"));

		HashMap<String, MonitorInboundListenersTableBean> rows = new HashMap<String, MonitorInboundListenersTableBean>();
		for (MonitorInboundListenersTableBean row : new ConnectorGlobalMonitorInboundListenersAction()
				.getCollection(null, new TableContext(new MockHttpServletRequest()))) {
			rows.put(row.getMessageListenerType(), row);
		}

		assertEquals(2, rows.size());
		MonitorInboundListenersTableBean listener = rows.get("L1");
		assertEquals("ra", listener.getApplicationName());
		assertEquals("", listener.getServerName());
		// Active, Suspended and Inactive merge to Active.
		assertEquals("Active", listener.getState());
		assertEquals("last", listener.getMessageListenerEndpoint());
		assertEquals("", rows.get("L2").getServerName());
		// L2 has no MDB runtimes, so it has no endpoint.
		assertNull(rows.get("L2").getMessageListenerEndpoint());
	}
}
