package com.bea.console.actions;

import com.bea.console.exceptions.ManagementException;
import com.bea.console.handles.Handle;
import com.bea.console.utils.table.TableContext;

import java.util.Collection;

/**
 * Base of the console's table actions: the host asks an action for the rows of its table and for
 * the type of object that scopes it.
 */
public abstract class BaseTableAction {

	/**
	 * May set the context's handle to rescope the table; the tests pass a null handle here.
	 */
	public abstract Collection<?> getCollection(Handle handle, TableContext context)
			throws ManagementException, IllegalAccessException,
			InstantiationException;

	public abstract String getScopingObjectType();
}
