package com.bea.console.utils;

import commonj.work.Work;

import javax.servlet.http.HttpServletRequest;

/**
 * Work run on a work manager thread on behalf of a request. The request thread's context class
 * loader is carried over, so that message bundles load on the work thread as they do on the request
 * thread.
 */
public abstract class ConsoleWork implements Work {

	private HttpServletRequest request;
	private ClassLoader contextClassLoader;

	protected void init(HttpServletRequest request) {
		this.request = request;
		// Captured on the calling thread, so init must run on the request thread before the work
		// is scheduled.
		this.contextClassLoader = Thread.currentThread().getContextClassLoader();
	}

	protected void setThreadContext() {
		Thread.currentThread().setContextClassLoader(contextClassLoader);
	}

	public HttpServletRequest getRequest() {
		return request;
	}
}
