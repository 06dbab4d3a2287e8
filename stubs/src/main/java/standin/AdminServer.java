/*
 * Stand-in for the administration server that the console runs in. It reads a domain description,
 * JSON whose keys are the MBean attribute names, and serves its running servers as dynamic-proxy
 * runtime MBeans, with a work manager.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import commonj.work.WorkManager;

import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.management.ObjectName;

import weblogic.health.HealthState;
import weblogic.management.runtime.PartitionRuntimeMBean;
import weblogic.management.runtime.RuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

public class AdminServer {

	private static final Gson GSON = new Gson();
	private static final WorkManager WORK_MANAGER = new ThreadPoolWorkManager();
	private static String domainName;
	private static ServerRuntimeMBean[] serverRuntimeMBeans;

	/**
	 * Makes the described domain the one that is served. A component's Type names its interface.
	 */
	public static void load(Reader reader) throws ClassNotFoundException {
		JsonObject domain = JsonParser.parseReader(reader).getAsJsonObject();
		domainName = domain.get("Name").getAsString();
		serverRuntimeMBeans = (ServerRuntimeMBean[]) value(
				domain.get("ServerRuntimes"), ServerRuntimeMBean[].class, null, null);
	}

	public static String getDomainName() {
		return domainName;
	}

	public static ServerRuntimeMBean[] getServerRuntimeMBeans() {
		return serverRuntimeMBeans;
	}

	public static WorkManager getWorkManager() {
		return WORK_MANAGER;
	}

	/**
	 * Converts a described value to a getter's return type: a missing array is empty, a missing
	 * number 0, a health state is its number, and an object is an MBean of the server (location)
	 * and partition it is under.
	 */
	private static Object value(JsonElement json, Class<?> type, String location,
			String partition) throws ClassNotFoundException {
		if (type.isArray()) {
			JsonArray items = json == null ? new JsonArray() : json.getAsJsonArray();
			Object array = Array.newInstance(type.getComponentType(), items.size());
			for (int i = 0; i < items.size(); i++) {
				Array.set(array, i, value(items.get(i), type.getComponentType(),
						location, partition));
			}
			return array;
		}
		if (type.isInterface()) {
			return mbean(json.getAsJsonObject(), type, location, partition);
		}
		if (type == HealthState.class) {
			return json == null ? null : new HealthState(json.getAsInt());
		}
		if (json == null && type.isPrimitive()) {
			json = type == boolean.class ? new JsonPrimitive(false) : new JsonPrimitive(0);
		}
		return GSON.fromJson(json, type);
	}

	private static Object mbean(final JsonObject json, Class<?> type,
			String location, String partition) throws ClassNotFoundException {
		if (json.has("Type")) {
			type = Class.forName(RuntimeMBean.class.getPackage().getName() + "."
					+ json.get("Type").getAsString() + "MBean");
		}
		final Hashtable<String, String> keys = new Hashtable<String, String>();
		final String name = json.get("Name").getAsString();
		keys.put("Name", name);
		keys.put("Type", type.getSimpleName().replaceFirst("MBean$", ""));
		final String at = type == ServerRuntimeMBean.class ? name : location;
		final String in = type == PartitionRuntimeMBean.class ? name : partition;
		if (at != null) {
			keys.put("Location", at);
		}
		if (in != null) {
			keys.put("Partition", in);
		}
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args)
							throws Exception {
						if (method.getName().equals("getObjectName")) {
							// Names here are in the console domain, unlike WebLogic, whose runtime
							// MBean names are in the com.bea domain.
							return new ObjectName("console", keys);
						}
						return value(json.get(method.getName().replaceFirst("^(get|is)", "")),
								method.getReturnType(), at, in);
					}
				});
	}
}
