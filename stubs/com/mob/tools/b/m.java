/**
 * Stand-in for the maker SDK's HTTP client (com.mob.tools.b.m), not to be had: only the calls the
 * SDK makes, done with HttpURLConnection. Each call blocks, hands the response to the callback i
 * on the calling thread, then closes the connection.
 */
package com.mob.tools.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class m {

	/** Connection settings: a connect timeout, b read timeout (ms). */
	public static class a_2 {
		public int a;
		public int b;
	}

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private HttpURLConnection connect(String url, String method, ArrayList<j<String>> headers, a_2 cfg)
			throws Throwable {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(cfg == null ? CONNECT_TIMEOUT : cfg.a);
		conn.setReadTimeout(cfg == null ? READ_TIMEOUT : cfg.b);
		conn.setUseCaches(false);
		if (headers != null) {
			for (j<String> h : headers) {
				conn.setRequestProperty(h.a, h.b);
			}
		}
		return conn;
	}

	private void finish(HttpURLConnection conn, i callback) throws Throwable {
		try {
			if (callback != null) {
				callback.a(new f(conn));
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String form(ArrayList<j<String>> values) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (values != null) {
			for (j<String> v : values) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(v.a, "UTF-8")).append('=')
						.append(URLEncoder.encode(v.b == null ? "" : v.b, "UTF-8"));
			}
		}
		return sb.toString();
	}

	private static long copy(InputStream in, OutputStream out, n progress) throws Throwable {
		byte[] buf = new byte[64 * 1024];
		long sent = 0;
		for (int len = in.read(buf); len > 0; len = in.read(buf)) {
			out.write(buf, 0, len);
			sent += len;
			if (progress != null) {
				progress.a(sent);
			}
		}
		return sent;
	}

	/** Multipart POST: form values and file parts (value = local path). */
	public void a(String url, ArrayList<j<String>> values, ArrayList<j<String>> files,
			ArrayList<j<String>> headers, i callback, a_2 cfg) throws Throwable {
		String boundary = "----mob" + System.currentTimeMillis();
		HttpURLConnection conn = connect(url, "POST", headers, cfg);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(64 * 1024);
		OutputStream out = conn.getOutputStream();
		if (values != null) {
			for (j<String> v : values) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + v.a
						+ "\"\r\n\r\n" + v.b + "\r\n").getBytes("UTF-8"));
			}
		}
		if (files != null) {
			for (j<String> file : files) {
				File f = new File(file.b);
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.a
						+ "\"; filename=\"" + f.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(f);
				try {
					copy(in, out, null);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		finish(conn, callback);
	}

	/** POST of form values with headers; with a file part it is a multipart POST. */
	public void a(String url, ArrayList<j<String>> values, j<String> file, ArrayList<j<String>> headers,
			i callback, a_2 cfg) throws Throwable {
		if (file != null) {
			ArrayList<j<String>> files = new ArrayList<j<String>>();
			files.add(file);
			a(url, values, files, headers, callback, cfg);
			return;
		}
		HttpURLConnection conn = connect(url, "POST", headers, cfg);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form(values).getBytes("UTF-8"));
		out.close();
		finish(conn, callback);
	}

	/** POST of raw bytes with headers. */
	public void a(String url, ArrayList<j<String>> headers, b body, i callback, a_2 cfg) throws Throwable {
		HttpURLConnection conn = connect(url, "POST", headers, cfg);
		conn.setDoOutput(true);
		if (conn.getRequestProperty("Content-Type") == null) {
			conn.setRequestProperty("Content-Type", "application/octet-stream");
		}
		conn.setFixedLengthStreamingMode(body.data.length);
		OutputStream out = conn.getOutputStream();
		out.write(body.data);
		out.close();
		finish(conn, callback);
	}

	/** GET. */
	public void a(String url, i callback, a_2 cfg) throws Throwable {
		finish(connect(url, "GET", null, cfg), callback);
	}

	/**
	 * Resumable upload: POSTs the file's bytes from offset as the raw body
	 * (application/offset+octet-stream) with the headers (values, if any, go in the query string),
	 * telling progress the bytes sent.
	 */
	public void a(String url, ArrayList<j<String>> values, j<String> file, long offset,
			ArrayList<j<String>> headers, n progress, i callback, a_2 cfg) throws Throwable {
		String query = form(values);
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? '?' : '&') + query;
		}
		File f = new File(file.b);
		HttpURLConnection conn = connect(url, "POST", headers, cfg);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/offset+octet-stream");
		conn.setFixedLengthStreamingMode(Math.max(0, f.length() - offset));
		InputStream in = new FileInputStream(f);
		try {
			long skipped = 0;
			while (skipped < offset) {
				long s = in.skip(offset - skipped);
				if (s <= 0) {
					break;
				}
				skipped += s;
			}
			OutputStream out = conn.getOutputStream();
			copy(in, out, progress);
			out.close();
		} catch (Throwable t) {
			conn.disconnect();
			throw t;
		} finally {
			in.close();
		}
		finish(conn, callback);
	}

	/** HEAD: the response headers, each as name and values. */
	public ArrayList<j<String[]>> b(String url, ArrayList<j<String>> values, ArrayList<j<String>> headers,
			i callback, a_2 cfg) throws Throwable {
		String query = form(values);
		if (query.length() > 0) {
			url += (url.indexOf('?') < 0 ? '?' : '&') + query;
		}
		HttpURLConnection conn = connect(url, "HEAD", headers, cfg);
		ArrayList<j<String[]>> result = new ArrayList<j<String[]>>();
		try {
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					result.add(new j<String[]>(e.getKey(), e.getValue().toArray(new String[0])));
				}
			}
			if (callback != null) {
				callback.a(new f(conn));
			}
		} finally {
			conn.disconnect();
		}
		return result;
	}
}
