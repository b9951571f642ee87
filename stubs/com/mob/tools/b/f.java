/**
 * Stand-in for the maker SDK's HTTP response (com.mob.tools.b.f), not to be had: status code, body
 * and error streams and headers of an HttpURLConnection.
 */
package com.mob.tools.b;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class f {

	private final HttpURLConnection conn;

	f(HttpURLConnection conn) {
		this.conn = conn;
	}

	/** Status code. */
	public int a() throws IOException {
		return conn.getResponseCode();
	}

	/** Body stream (for a success status). */
	public InputStream b() throws IOException {
		return conn.getInputStream();
	}

	/** Error body stream (for a failure status). */
	public InputStream c() throws IOException {
		return conn.getErrorStream();
	}

	/** Response headers. */
	public Map<String, List<String>> d() {
		return conn.getHeaderFields();
	}
}
