/*
 * Example that does the console host's part: it serves the domain described in the file named by
 * its argument, asks both connector monitoring actions for their tables, and prints them.
 */
package standin;

import com.bea.console.actions.BaseTableAction;
import com.bea.console.actions.connector.ConnectorGlobalMonitorConnectionPoolTableAction;
import com.bea.console.actions.connector.ConnectorGlobalMonitorInboundListenersAction;
import com.bea.console.handles.JMXHandle;
import com.bea.console.utils.table.TableContext;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileReader;

import org.apache.struts.mock.MockHttpServletRequest;

import weblogic.health.HealthState;

public class ConsoleExample {

	public static void main(String[] args) throws Exception {
		AdminServer.load(new FileReader(args[0]));
		print(new ConnectorGlobalMonitorConnectionPoolTableAction());
		print(new ConnectorGlobalMonitorInboundListenersAction());
	}

	private static void print(BaseTableAction action) throws Exception {
		TableContext context = new TableContext(new MockHttpServletRequest());
		Iterable<?> rows = action.getCollection(null, context);
		System.out.println(action.getClass().getSimpleName() + " scoped to "
				+ action.getScopingObjectType() + " "
				+ ((JMXHandle) context.getHandle()).getObjectName());
		for (Object row : rows) {
			StringBuilder line = new StringBuilder(" ");
			for (PropertyDescriptor property : Introspector.getBeanInfo(
					row.getClass(), Object.class).getPropertyDescriptors()) {
				Object value = property.getReadMethod().invoke(row);
				if (value instanceof JMXHandle) {
					value = ((JMXHandle) value).getObjectName();
				} else if (value instanceof HealthState) {
					value = ((HealthState) value).getState();
				}
				line.append(' ').append(property.getName()).append('=').append(value);
			}
			System.out.println(line);
		}
	}
}
