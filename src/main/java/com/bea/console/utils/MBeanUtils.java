package com.bea.console.utils;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.JMXHandle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import standin.AdminServer;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class MBeanUtils {

	/**
	 * A missing or non-numeric property gives 10000 milliseconds.
	 */
	private static final long SERVER_TIMEOUT_MILLIS = Long.getLong(
			"com.bea.console.serverTimeoutMillis", 10000);

	public static JMXHandle getDomainHandle() throws ManagementException {
		try {
			// A domain name with a character that object name values reserve, such as a comma or
			// colon, ends in ManagementException.
			return new JMXHandle(new ObjectName("console:Type=Domain,Name="
					+ AdminServer.getDomainName()));
		} catch (MalformedObjectNameException e) {
			throw new ManagementException(e);
		}
	}

	/**
	 * The runtimes of the domain's running servers.
	 */
	public static ServerRuntimeMBean[] getServerRuntimeMBeans() {
		return AdminServer.getServerRuntimeMBeans();
	}

	/**
	 * How long a table waits for the servers' answers: the system property
	 * com.bea.console.serverTimeoutMillis, read once, or 10 seconds.
	 */
	public static long getCachedServerTimeoutMillis() {
		return SERVER_TIMEOUT_MILLIS;
	}

	public static ObjectName getObjectName(RuntimeMBean mbean) {
		return mbean.getObjectName();
	}

	/**
	 * The partition that the MBean runs in, or null at domain level.
	 */
	public static String getPartitionName(RuntimeMBean mbean) {
		return getObjectName(mbean).getKeyProperty("Partition");
	}

	/**
	 * Copies each named attribute of the MBean into the bean property of the same name and type.
	 */
	public static void fetchProperties(Object bean, Object mbean, String[] names)
			throws IllegalAccessException, InvocationTargetException {
		// Stops at the first name that fails, leaving the earlier properties already copied.
		for (String name : names) {
			try {
				// Only public methods are found; a missing getter or setter becomes
				// IllegalArgumentException.
				Method getter = mbean.getClass().getMethod("get" + name);
				// The setter must take exactly the getter's return type, so int and Integer do not
				// match.
				bean.getClass().getMethod("set" + name, getter.getReturnType())
						.invoke(bean, getter.invoke(mbean));
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}
}
