/* Stand-in for the server runtime API: what every runtime MBean has. */
package weblogic.management.runtime;

import javax.management.ObjectName;

public interface RuntimeMBean {

	String getName();

	ObjectName getObjectName();
}
