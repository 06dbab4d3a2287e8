package com.bea.console.utils;

import commonj.work.WorkManager;

import standin.AdminServer;

public class ConsoleWorkManagerUtils {

	/**
	 * The work manager of the server that the console runs in.
	 */
	public static WorkManager getWorkManager() {
		// Work scheduled here runs off the request thread; ConsoleWork carries the class loader
		// over.
		return AdminServer.getWorkManager();
	}
}
