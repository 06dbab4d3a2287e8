package com.bea.console.utils.table;

import com.bea.console.handles.Handle;

import javax.servlet.http.HttpServletRequest;

/**
 * Made by the host for each table request. An action may rescope the table by setting its handle,
 * which the host reads back.
 */
public class TableContext {

	private HttpServletRequest request;
	/**
	 * Null until an action sets it; after a connection-pool table request the tests expect the
	 * domain's handle.
	 */
	private Handle handle;

	public TableContext(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public Handle getHandle() {
		return handle;
	}

	public void setHandle(Handle handle) {
		this.handle = handle;
	}
}
