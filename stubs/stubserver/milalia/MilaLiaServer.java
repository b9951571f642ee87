/*
 * Stands in for the SDK's API server (the one biz/MilaLiaApi and uploader/biz/upload/UploadApi talk to), which
 * can't be had: a small HTTP server on 127.0.0.1 speaking the code's envelope, answering from real state kept in
 * memory (MilaLiaState, seeded from seed.json). Both API classes use its base URL: system properties "milalia.api"
 * (MilaLiaApi) and "milalia.upload" (UploadApi); "milalia.avatar" is baseUrl() + "/upload" (MilaLiaApi's avatar upload).
 */
package stubserver.milalia;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MilaLiaServer {
	/** The keys the client encrypts /token with: MilaLiaApi ("TOKEN_KEY_PLACEHOLDER") and UploadApi ("YOUR_TOKEN_ENCRYPT_KEY"). */
	static final String[] TOKEN_KEYS = {"TOKEN_KEY_PLACEHOLDER", "YOUR_TOKEN_ENCRYPT_KEY"};

	/** A refusal the client reads from the `status` of the decoded answer (HTTP stays 200). */
	public static class ApiError extends Exception {
		final int status;
		public ApiError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** One decoded request: the body map and the envelope's headers. */
	public static class Call {
		public final Map<String, Object> body;
		public final String appkey;
		public final String authtoken;
		public final String recplat;

		Call(Map<String, Object> body, String appkey, String authtoken, String recplat) {
			this.body = body;
			this.appkey = appkey;
			this.authtoken = authtoken;
			this.recplat = recplat;
		}

		public String str(String name) {
			Object v = body.get(name);
			return v == null ? null : String.valueOf(v);
		}

		public String need(String name) throws ApiError {
			String v = str(name);
			if (v == null || v.isEmpty()) {
				throw new ApiError(MilaLiaState.E_PARAM, "missing " + name);
			}
			return v;
		}

		public int num(String name, int def) throws ApiError {
			String v = str(name);
			try {
				return v == null ? def : Integer.parseInt(v);
			} catch (NumberFormatException e) {
				throw new ApiError(MilaLiaState.E_PARAM, "bad " + name);
			}
		}
	}

	interface Route {
		Object call(Call c) throws ApiError;
	}

	private final Gson gson = new Gson();
	private final HttpServer http;
	private final ExecutorService pool;
	private final MilaLiaState state;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	private MilaLiaServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		state = new MilaLiaState(baseUrl());
		final MilaLiaState s = state;
		routes.put("/token", c -> s.issueToken(c.need("appkey"), c.need("duid")));
		routes.put("/user/login/v2", c -> s.signIn(c.need("nickname"), c.need("password")));
		routes.put("/signup", c -> s.signUp(c.need("nickname"), c.need("password")));
		routes.put("/user/baseinfo", c -> s.profile(c.need("userid"), c.str("myid")));
		routes.put("/app/videos", c -> s.appVideos(c.str("appkey"), c.num("orderby", 0), c.num("pageindex", 0),
				c.num("pagesize", 20), c.str("userid")));
		routes.put("/app/banner", c -> s.slides(c.num("position", 0)));
		routes.put("/event/slide/view", c -> s.slideEvent(c.need("slideid"), false));
		routes.put("/event/slide/click", c -> s.slideEvent(c.need("slideid"), true));
		communityRoutes(s);
		uploadRoutes(s);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "milalia-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.createContext("/upload", this::avatarUpload);
	}

	/** The community's calls: video details, plays, likes, comments, reports, shares, a user's videos, profile changes. */
	private void communityRoutes(final MilaLiaState s) {
		routes.put("/video/detail", c -> s.videoDetail(c.need("videoid"), c.str("viewerid")));
		routes.put("/event/play", c -> s.played(c.need("videoid")));
		routes.put("/video/like", c -> s.like(c.need("userid"), c.need("videoid")));
		routes.put("/video/comment", c -> s.comment(c.need("userid"), c.need("videoid"), c.need("content")));
		routes.put("/video/comments", c -> s.comments(c.need("videoid"), c.num("pageindex", 0), c.num("pagesize", 20)));
		routes.put("/video/warning", c -> s.report(c.need("userid"), c.need("videoid")));
		routes.put("/video/delete", c -> s.deleteVideo(c.need("userid"), c.need("videoid")));
		routes.put("/user/videos", c -> s.userVideos(c.need("userid"), c.num("pageindex", 0), c.num("pagesize", 20),
				s.viewer(c.authtoken)));
		routes.put("/event/snsshare", c -> s.shared(c.str("userid"), c.need("videoid"), c.str("snsuid"),
				c.num("snsplat", 0), c.str("content"), c.recplat));
		routes.put("/user/nickname", c -> s.setNickname(c.need("userid"), c.need("nickname")));
		routes.put("/user/avatar", c -> s.setAvatar(c.need("userid"), c.need("avatar")));
		routes.put("/user/changepassword", c -> s.changePassword(c.need("userid"), c.need("password"), c.need("newpassword")));
		routes.put("/user/bindphone", c -> s.bindPhone(c.need("userid"), c.need("country"), c.need("phone")));
	}

	/**
	 * The avatar upload at milalia.avatar (baseUrl()/upload): a plain multipart form (checksum, appkey, duid, file),
	 * not the envelope; the answer is plain JSON {status, result: {avatar}}. Other paths under /upload go to handle.
	 */
	private void avatarUpload(HttpExchange ex) throws IOException {
		if (!"/upload".equals(ex.getRequestURI().getPath())) {
			handle(ex);
			return;
		}
		Map<String, Object> resp = new LinkedHashMap<String, Object>();
		try {
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, byte[]> form = multipart(readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
			synchronized (state) {
				Object result = state.uploadAvatar(str(form.get("appkey")), str(form.get("checksum")), form.get("file"));
				resp.put("status", 200);
				resp.put("result", result);
			}
		} catch (ApiError e) {
			resp.put("status", e.status);
			resp.put("description", e.getMessage());
		} catch (Exception e) {
			resp.put("status", MilaLiaState.E_PARAM);
			resp.put("description", String.valueOf(e));
		}
		send(ex, "application/json", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
		ex.close();
	}

	private static String str(byte[] b) {
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	/** The parts of a multipart/form-data body by field name. */
	static Map<String, byte[]> multipart(byte[] body, String boundary) {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	/** Starts on 127.0.0.1; port 0 picks a free port. */
	public static MilaLiaServer start(int port) throws IOException {
		MilaLiaServer s = new MilaLiaServer(port);
		s.http.start();
		return s;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public MilaLiaState state() {
		return state;
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
				byte[] file;
				synchronized (state) {
					file = state.files.get(path);
				}
				if (file == null) {
					reject(ex, 404, "no such file");
				} else {
					send(ex, path.endsWith(".png") ? "image/png" : "application/octet-stream", file);
				}
				return;
			}
			if (path.startsWith(MilaLiaState.UPLOADS)) {
				upload(ex, path.substring(MilaLiaState.UPLOADS.length()));
				return;
			}
			Route route = routes.get(path);
			if (route == null || !"POST".equals(ex.getRequestMethod())) {
				reject(ex, 404, "no such api: " + path);
				return;
			}
			// 报文：加密后的JSON；头部 appkey、token、hash(报文的md5)、recver、recplat、authtoken
			Headers h = ex.getRequestHeaders();
			byte[] body = readAll(ex.getRequestBody());
			if (!md5Hex(body).equalsIgnoreCase(String.valueOf(h.getFirst("hash")))) {
				reject(ex, 400, "hash mismatch");
				return;
			}
			String key = null;
			Map<String, Object> req = null;
			if ("/token".equals(path)) {
				for (String k : TOKEN_KEYS) {
					req = decode(k, body);
					if (req != null) {
						key = k;
						break;
					}
				}
			} else {
				// 报文用设备id加密：从token找到设备id；服务器不认识的token答402，客户端重新取token后重试一次
				synchronized (state) {
					key = state.duidOf(h.getFirst("token"), h.getFirst("appkey"));
				}
				if (key == null) {
					reject(ex, 402, "token invalid or expired");
					return;
				}
				req = decode(key, body);
				if (req != null && !key.equals(req.get("duid"))) {
					req = null;
				}
			}
			if (req == null) {
				reject(ex, 400, "body cannot be decoded");
				return;
			}
			Map<String, Object> resp = new LinkedHashMap<String, Object>();
			synchronized (state) {
				try {
					Object result = route.call(new Call(req, h.getFirst("appkey"), h.getFirst("authtoken"), h.getFirst("recplat")));
					resp.put("status", 200);
					resp.put("result", result);
				} catch (ApiError e) {
					resp.put("status", e.status);
					resp.put("description", e.getMessage());
				}
			}
			send(ex, "application/octet-stream", aes(Cipher.ENCRYPT_MODE, key, gson.toJson(resp).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			reject(ex, 500, String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	// ---- uploads: app info, submit, and the storage's resumable upload (Final-Length, Location, Offset) ----

	private void uploadRoutes(final MilaLiaState s) {
		routes.put("/app/info", c -> s.appInfo(c.need("appkey")));
		routes.put("/polyv/getPolyv", c -> s.polyvConfig());
		routes.put("/video/submit", c -> s.submitVideo(c.appkey, c.need("userid"), c.need("title"), c.num("length", 0),
				c.num("screenType", 1), c.need("mainvid"), c.body.get("attdata")));
		routes.put("/video/polyvinfo/update", c -> s.updateUpload(c.need("videoid"), c.need("mainvid")));
	}

	/**
	 * The storage: POST to the upload root with Final-Length and writeToken creates an upload (201, its
	 * address in Location); HEAD or GET of an address answers its Offset (404 once lost); POST to it with
	 * Offset appends the body, keeping what arrives if the client stops (200 once complete).
	 */
	private void upload(HttpExchange ex, String vid) throws Exception {
		Headers h = ex.getRequestHeaders();
		if (vid.isEmpty()) {
			readAll(ex.getRequestBody());
			MilaLiaState.Upload u;
			synchronized (state) {
				u = state.createUpload(Long.parseLong(String.valueOf(h.getFirst("Final-Length"))), h.getFirst("writeToken"));
			}
			if (u == null) {
				reject(ex, 403, "bad write token or length");
				return;
			}
			ex.getResponseHeaders().set("Location", state.url(MilaLiaState.UPLOADS + u.vid));
			ex.sendResponseHeaders(201, -1);
			return;
		}
		Semaphore gate = state.uploadGate();
		if (gate != null) {
			gate.acquire();
		}
		MilaLiaState.Upload u = state.upload(vid);
		if (u == null) {
			reject(ex, 404, "no such upload");
		} else if (!"POST".equals(ex.getRequestMethod())) {
			synchronized (state) {
				ex.getResponseHeaders().set("Offset", String.valueOf(u.bytes.size()));
			}
			ex.sendResponseHeaders(200, -1);
		} else if (!String.valueOf(u.bytes.size()).equals(h.getFirst("Offset"))) {
			reject(ex, 409, "offset is " + u.bytes.size());
		} else {
			boolean complete = false;
			InputStream in = ex.getRequestBody();
			byte[] b = new byte[64 * 1024];
			try {
				for (int n; (n = in.read(b)) > 0; ) {
					synchronized (state) {
						complete = state.receive(u, b, n);
					}
				}
			} catch (IOException stopped) {
				// the client stopped sending: what arrived is kept, its Offset tells where to go on
			}
			ex.sendResponseHeaders(complete ? 200 : 400, -1);
		}
	}

	private static void reject(HttpExchange ex, int code, String reason) throws IOException {
		// 客户端从 SDK-REASON 读错误原因（JDK的HttpServer把头名规范成 "Sdk-reason"）
		ex.getResponseHeaders().set("SDK-REASON", reason);
		ex.sendResponseHeaders(code, -1);
	}

	private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[64 * 1024];
		for (int n; (n = is.read(b)) > 0; ) {
			baos.write(b, 0, n);
		}
		return baos.toByteArray();
	}

	/** The body decrypted with the key and parsed as a JSON object, or null if it isn't one. */
	private static Map<String, Object> decode(String key, byte[] body) {
		try {
			Object o = plain(JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, key, body), StandardCharsets.UTF_8)));
			return o instanceof Map ? (Map<String, Object>) o : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** JSON to plain maps/lists; whole numbers as Integer, or Long when they don't fit. */
	private static Object plain(JsonElement e) {
		if (e.isJsonObject()) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				m.put(en.getKey(), plain(en.getValue()));
			}
			return m;
		} else if (e.isJsonArray()) {
			ArrayList<Object> l = new ArrayList<Object>();
			for (JsonElement x : e.getAsJsonArray()) {
				l.add(plain(x));
			}
			return l;
		} else if (e.isJsonNull()) {
			return null;
		}
		JsonPrimitive p = e.getAsJsonPrimitive();
		if (p.isBoolean()) {
			return p.getAsBoolean();
		} else if (p.isString()) {
			return p.getAsString();
		}
		double d = p.getAsDouble();
		if (d != Math.rint(d)) {
			return d;
		}
		long l = p.getAsLong();
		return l == (int) l ? (Object) (int) l : (Object) l;
	}

	// ---- 报文加解密：密钥 = MD5(密钥字符串的UTF-8字节)，AES-128/ECB/PKCS5Padding；hash = 报文的MD5（小写十六进制） ----

	static byte[] md5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	static String md5Hex(byte[] data) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : md5(data)) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static byte[] aes(int mode, String key, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(md5(key.getBytes(StandardCharsets.UTF_8)), "AES"));
		return c.doFinal(data);
	}
}
