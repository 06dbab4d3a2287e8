/* Stand-in for the server runtime API: an application deployed on a server. */
package weblogic.management.runtime;

public interface ApplicationRuntimeMBean extends RuntimeMBean {

	String getApplicationName();

	String getApplicationVersion();

	boolean isInternal();

	ComponentRuntimeMBean[] getComponentRuntimes();
}
