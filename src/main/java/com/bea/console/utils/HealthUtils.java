package com.bea.console.utils;

import javax.servlet.http.HttpServletRequest;

import weblogic.health.HealthState;

public class HealthUtils {

	private static final String[] HEALTH_KEYS = { "health.ok",
			"health.warning", "health.overloaded", "health.critical",
			"health.failed" };

	/**
	 * The label of a health state from the "core" bundle, in the request's locale.
	 */
	public static String mapHealthStateToString(HealthState healthState,
			HttpServletRequest request) {
		// The state number indexes HEALTH_KEYS, so it must be 0 to 4; 1 gives health.warning, 3
		// health.critical.
		return ConsoleUtils.getMessageResources(request, "core").getMessage(
				request.getLocale(), HEALTH_KEYS[healthState.getState()]);
	}

	/**
	 * The worse of two health states; a missing state gives way to the other.
	 */
	public static HealthState integrateHealthState(HealthState first,
			HealthState second) {
		if (first == null) {
			return second;
		}
		// Higher numbers are worse, so 1 and 3 give 3; on a tie first is kept.
		if (second == null || first.getState() >= second.getState()) {
			return first;
		}
		return second;
	}
}
