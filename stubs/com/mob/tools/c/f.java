/**
 * Stand-in for the maker SDK's JSON helper (com.mob.tools.c.f), not to be had: HashMap <-> JSON
 * text with org.json. Objects come back as HashMap, arrays as ArrayList, whole numbers as Integer
 * (Long when too big), other numbers as Double.
 */
package com.mob.tools.c;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class f {

	public String a(HashMap<String, Object> map) {
		try {
			return ((JSONObject) toJson(map)).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Parses a JSON object; null for empty or invalid text. */
	public HashMap<String, Object> a(String json) {
		try {
			return toMap(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}

	private static Object toJson(Object value) throws JSONException {
		if (value instanceof Map) {
			JSONObject obj = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				obj.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			}
			return obj;
		}
		if (value instanceof Collection) {
			JSONArray arr = new JSONArray();
			for (Object o : (Collection<?>) value) {
				arr.put(toJson(o));
			}
			return arr;
		}
		if (value != null && value.getClass().isArray()) {
			JSONArray arr = new JSONArray();
			for (int k = 0; k < Array.getLength(value); k++) {
				arr.put(toJson(Array.get(value, k)));
			}
			return arr;
		}
		return value == null ? JSONObject.NULL : value;
	}

	private static HashMap<String, Object> toMap(JSONObject obj) throws JSONException {
		HashMap<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = obj.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, fromJson(obj.get(key)));
		}
		return map;
	}

	private static Object fromJson(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray arr = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>();
			for (int k = 0; k < arr.length(); k++) {
				list.add(fromJson(arr.get(k)));
			}
			return list;
		}
		if (value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof Number && !(value instanceof Double || value instanceof Float)) {
			long n = ((Number) value).longValue();
			return n == (int) n ? (Object) Integer.valueOf((int) n) : (Object) Long.valueOf(n);
		}
		return value;
	}
}
