package com.bea.console.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.PartitionRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class DeploymentUtils {

	/**
	 * The server's own applications, followed by those of each of its partitions.
	 */
	public static List<ApplicationRuntimeMBean> getAllApplicationRuntimeMBeans(
			ServerRuntimeMBean serverRuntimeMBean) {
		// Copied into an ArrayList because the list from Arrays.asList is fixed-size and addAll on
		// it would throw.
		List<ApplicationRuntimeMBean> applications = new ArrayList<ApplicationRuntimeMBean>(
				Arrays.asList(serverRuntimeMBean.getApplicationRuntimes()));
		for (PartitionRuntimeMBean partitionRuntimeMBean : serverRuntimeMBean
				.getPartitionRuntimes()) {
			applications.addAll(Arrays.asList(partitionRuntimeMBean
					.getApplicationRuntimes()));
		}
		return applications;
	}

	/**
	 * Internal applications are not shown in the console's tables.
	 */
	public static boolean isVisible(ApplicationRuntimeMBean applicationRuntimeMBean) {
		return !applicationRuntimeMBean.isInternal();
	}

	/**
	 * The application's name, followed by its version in parentheses when it has one.
	 */
	public static String getApplicationName(HttpServletRequest request,
			ApplicationRuntimeMBean applicationRuntimeMBean) {
		String name = applicationRuntimeMBean.getApplicationName();
		String version = applicationRuntimeMBean.getApplicationVersion();
		// A null or empty version leaves the name as it is; ra with version 1.0 gives "ra (1.0)".
		if (version != null && version.length() > 0) {
			name = name + " (" + version + ")";
		}
		return name;
	}
}
