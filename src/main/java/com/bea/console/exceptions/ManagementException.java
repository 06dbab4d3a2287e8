/*
 * Wraps a checked failure, such as a malformed object name, as its cause.
 */
package com.bea.console.exceptions;

public class ManagementException extends Exception {

	public ManagementException(Throwable cause) {
		super(cause);
	}
}
