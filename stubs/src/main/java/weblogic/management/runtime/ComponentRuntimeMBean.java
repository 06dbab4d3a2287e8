/* Stand-in for the server runtime API: a module of an application. */
package weblogic.management.runtime;

public interface ComponentRuntimeMBean extends RuntimeMBean {
}
