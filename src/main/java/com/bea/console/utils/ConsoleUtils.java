package com.bea.console.utils;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.util.MessageResources;

public class ConsoleUtils {

	/**
	 * Holds each bundle for the life of the class; the synchronized getter guards it, since
	 * HashMap is not thread safe.
	 */
	private static final HashMap<String, MessageResources> RESOURCES = new HashMap<String, MessageResources>();

	/**
	 * The messages of a named bundle, read from com/bea/console/<bundle>.properties the first time
	 * the bundle is asked for.
	 */
	public static synchronized MessageResources getMessageResources(
			HttpServletRequest request, String bundle) {
		MessageResources resources = RESOURCES.get(bundle);
		if (resources == null) {
			resources = MessageResources
					.getMessageResources("com.bea.console." + bundle);
			RESOURCES.put(bundle, resources);
		}
		return resources;
	}
}
