/*
 * Handle that points at an MBean by its JMX object name, fixed at construction.
 */
package com.bea.console.handles;

import javax.management.ObjectName;

public class JMXHandle implements Handle {

	private ObjectName objectName;

	public JMXHandle(ObjectName objectName) {
		this.objectName = objectName;
	}

	public ObjectName getObjectName() {
		return objectName;
	}
}
