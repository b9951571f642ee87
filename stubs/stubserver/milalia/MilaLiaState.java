/*
 * Stands in for the SDK's API server (which can't be had): the real state it keeps in memory — users, videos,
 * slides, tokens, files — seeded from seed.json; every answer is computed from this state and the request.
 */
package stubserver.milalia;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import javax.imageio.ImageIO;

import stubserver.milalia.MilaLiaServer.ApiError;

public class MilaLiaState {
	/** `status` codes of refusals; the client shows the string srec_error_desc_<status>. */
	public static final int E_PARAM = 4001, E_NO_USER = 4002, E_PASSWORD = 4003, E_NICK_TAKEN = 4004, E_NOT_FOUND = 4005;

	public static class User {
		public String id, nickname, password, avatar, phone, country;
		public List<String> following = new ArrayList<String>();
	}

	public static class Comment {
		public String id, userid, content;
		public long createat;
	}

	public static class Video {
		public String id, appkey, userid, title, poster;
		/** Only "uploaded" is listed; "uploading" until the upload completes, "deleted" once deleted. */
		public String state = "uploaded";
		public int length, views, likes, screenType = 1;
		public long createat;
		public List<String> likedby = new ArrayList<String>();
		public List<Comment> comments = new ArrayList<Comment>();
		public List<Map<String, String>> attdata = new ArrayList<Map<String, String>>();
		/** Who reported the video (/video/warning), and the share reports (/event/snsshare) it got. */
		public List<String> reportedBy = new ArrayList<String>();
		public List<Map<String, Object>> shares = new ArrayList<Map<String, Object>>();
	}

	public static class Slide {
		public String bannerid, img, url;
		public int position, shown, clicks;
	}

	static class Seed {
		String appkey;
		/** The share title templates of the app (/app/info), "{key}" filled from a recording's attdata. */
		List<Map<String, String>> titles = new ArrayList<Map<String, String>>();
		List<User> users = new ArrayList<User>();
		List<Video> videos = new ArrayList<Video>();
		List<Slide> slides = new ArrayList<Slide>();
	}

	static class Token {
		String appkey, duid;
		long expires;
	}

	private final String base;
	private Seed data;
	private final Map<String, Token> tokens = new HashMap<String, Token>();
	private final Map<String, String> authTokens = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final long tokenTtl = 2 * 60 * 60 * 1000L;
	private int nextId = 1;

	MilaLiaState(String base) {
		this.base = base;
		reset();
	}

	// ---- read access for tests ----

	/** Back to the seeded state: tokens, sign-ins and changes forgotten. */
	public synchronized void reset() {
		try {
			InputStream is = MilaLiaState.class.getResourceAsStream("seed.json");
			if (is == null) {
				is = new FileInputStream(new File("stubs/stubserver/milalia/seed.json"));
			}
			data = new Gson().fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), Seed.class);
			is.close();
		} catch (Exception e) {
			throw new IllegalStateException("seed.json", e);
		}
		tokens.clear();
		authTokens.clear();
		files.clear();
		uploads.clear();
		uploadGate = null;
		for (User u : data.users) {
			placeholderImage(u.avatar);
		}
		for (Video v : data.videos) {
			placeholderImage(v.poster);
		}
		for (Slide s : data.slides) {
			placeholderImage(s.img);
		}
	}

	public synchronized User user(String nickname) {
		for (User u : data.users) {
			if (u.nickname.equals(nickname)) {
				return u;
			}
		}
		return null;
	}

	public synchronized List<Video> videos() {
		return new ArrayList<Video>(data.videos);
	}

	public synchronized List<Slide> slides() {
		return new ArrayList<Slide>(data.slides);
	}

	// ---- tokens ----

	Object issueToken(String appkey, String duid) {
		Token t = new Token();
		t.appkey = appkey;
		t.duid = duid;
		t.expires = System.currentTimeMillis() + tokenTtl;
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, t);
		return map("token", token);
	}

	/** The device id a live token was issued to (the key of the bodies it signs), or null. */
	String duidOf(String token, String appkey) {
		Token t = token == null ? null : tokens.get(token);
		if (t != null && t.expires < System.currentTimeMillis()) {
			tokens.remove(token);
			t = null;
		}
		return t == null || !t.appkey.equals(appkey) ? null : t.duid;
	}

	// ---- users ----

	Object signIn(String nickname, String password) throws ApiError {
		User u = user(nickname);
		if (u == null) {
			throw new ApiError(E_NO_USER, "该昵称未注册");
		}
		if (!u.password.equals(password)) {
			throw new ApiError(E_PASSWORD, "密码错误");
		}
		String auth = UUID.randomUUID().toString().replace("-", "");
		authTokens.put(auth, u.id);
		return map("authtoken", auth, "user", userView(u));
	}

	Object signUp(String nickname, String password) throws ApiError {
		if (user(nickname) != null) {
			throw new ApiError(E_NICK_TAKEN, "昵称已被使用");
		}
		User u = new User();
		u.id = newId("u");
		u.nickname = nickname;
		u.password = password;
		data.users.add(u);
		return map("user", userView(u));
	}

	Object profile(String userid, String myid) throws ApiError {
		User u = userById(userid);
		if (u == null) {
			throw new ApiError(E_NO_USER, "用户不存在");
		}
		return map("id", u.id, "nickname", u.nickname, "avatar", url(u.avatar),
				"phone", u.id.equals(myid) ? u.phone : null, "country", u.id.equals(myid) ? u.country : null,
				"videonum", videosOf(u.id).size(), "followingnum", u.following.size(), "followernum", followers(u.id));
	}

	/** The signed-in user as the client keeps it (SessionStore "signInUser"). */
	private Map<String, Object> userView(User u) {
		return map("id", u.id, "nickname", u.nickname, "avatar", url(u.avatar), "phone", u.phone,
				"videos", videosOf(u.id).size(), "following", u.following.size(), "followers", followers(u.id));
	}

	User userById(String id) {
		for (User u : data.users) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	private int followers(String id) {
		int n = 0;
		for (User u : data.users) {
			n += u.following.contains(id) ? 1 : 0;
		}
		return n;
	}

	// ---- videos ----

	/** orderby: 1 newest first, 2 hot (most played), 3 most liked, anything else (0, 4) the default order. */
	Object appVideos(String appkey, int orderby, int pageindex, int pagesize, String viewer) {
		List<Video> list = new ArrayList<Video>();
		for (Video v : data.videos) {
			if ("uploaded".equals(v.state) && v.appkey.equals(appkey == null ? data.appkey : appkey)) {
				list.add(v);
			}
		}
		Comparator<Video> order = orderby == 1 ? Comparator.comparingLong((Video v) -> -v.createat)
				: orderby == 2 ? Comparator.comparingInt((Video v) -> -v.views)
				: orderby == 3 ? Comparator.comparingInt((Video v) -> -v.likes) : null;
		if (order != null) {
			list.sort(order);
		}
		return page(list, pageindex, pagesize, viewer);
	}

	List<Video> videosOf(String userid) {
		List<Video> list = new ArrayList<Video>();
		for (Video v : data.videos) {
			if ("uploaded".equals(v.state) && v.userid.equals(userid)) {
				list.add(v);
			}
		}
		return list;
	}

	Map<String, Object> page(List<Video> list, int pageindex, int pagesize, String viewer) {
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = pageindex * pagesize; i >= 0 && i < list.size() && i < (pageindex + 1) * pagesize; i++) {
			items.add(videoView(list.get(i), viewer));
		}
		return map("list", items, "pageindex", pageindex, "pagesize", pagesize, "total", list.size());
	}

	Map<String, Object> videoView(Video v, String viewer) {
		User owner = userById(v.userid);
		return map("id", v.id, "userid", v.userid, "nickname", owner == null ? null : owner.nickname,
				"avatar", owner == null ? null : url(owner.avatar), "title", v.title, "poster", url(v.poster),
				"length", v.length, "views", v.views, "likes", v.likes, "comments", v.comments.size(),
				"liked", viewer != null && v.likedby.contains(viewer), "createat", v.createat,
				"screenType", v.screenType, "attdata", v.attdata, "shareurl", base + "/share/" + v.id);
	}

	// ---- slides ----

	Object slides(int position) {
		ArrayList<Object> list = new ArrayList<Object>();
		for (Slide s : data.slides) {
			if (s.position == position) {
				list.add(map("bannerid", s.bannerid, "img", url(s.img), "url", url(s.url)));
			}
		}
		return list;
	}

	Object slideEvent(String slideid, boolean click) throws ApiError {
		for (Slide s : data.slides) {
			if (s.bannerid.equals(slideid)) {
				if (click) {
					s.clicks++;
				} else {
					s.shown++;
				}
				return null;
			}
		}
		throw new ApiError(E_NOT_FOUND, "幻灯片不存在");
	}

	// ---- community: details, plays, likes, comments, reports, shares, profile changes ----

	public synchronized Video video(String id) {
		for (Video v : data.videos) {
			if (v.id.equals(id)) {
				return v;
			}
		}
		return null;
	}

	private Video listed(String id) throws ApiError {
		Video v = video(id);
		if (v == null || !"uploaded".equals(v.state)) {
			throw new ApiError(E_NOT_FOUND, "视频不存在");
		}
		return v;
	}

	private User need(String userid) throws ApiError {
		User u = userById(userid);
		if (u == null) {
			throw new ApiError(E_NO_USER, "用户不存在");
		}
		return u;
	}

	/** The user an auth token (from sign-in) belongs to, or null. */
	String viewer(String authtoken) {
		return authtoken == null ? null : authTokens.get(authtoken);
	}

	/** The video as a list shows it, plus where it plays: "mp4" and one mp4 per quality (type 1..3). */
	Object videoDetail(String videoid, String viewer) throws ApiError {
		Video v = listed(videoid);
		Map<String, Object> m = videoView(v, viewer);
		ArrayList<Object> urls = new ArrayList<Object>();
		for (int type = 1; type <= 3; type++) {
			urls.add(map("format", "mp4", "type", type, "status", 1, "url", base + "/files/video/" + v.id + "_" + type + ".mp4"));
		}
		m.put("mp4", base + "/files/video/" + v.id + ".mp4");
		m.put("playurls", urls);
		return m;
	}

	Object played(String videoid) throws ApiError {
		listed(videoid).views++;
		return null;
	}

	Object like(String userid, String videoid) throws ApiError {
		Video v = listed(videoid);
		if (!v.likedby.contains(need(userid).id)) {
			v.likedby.add(userid);
			v.likes++;
		}
		return null;
	}

	Object comment(String userid, String videoid, String content) throws ApiError {
		Video v = listed(videoid);
		Comment c = new Comment();
		c.id = newId("c");
		c.userid = need(userid).id;
		c.content = content;
		c.createat = System.currentTimeMillis();
		v.comments.add(c);
		return commentView(c);
	}

	/** Newest first. */
	Object comments(String videoid, int pageindex, int pagesize) throws ApiError {
		List<Comment> list = new ArrayList<Comment>(listed(videoid).comments);
		list.sort(Comparator.comparingLong((Comment c) -> -c.createat));
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = pageindex * pagesize; i >= 0 && i < list.size() && i < (pageindex + 1) * pagesize; i++) {
			items.add(commentView(list.get(i)));
		}
		return map("list", items, "pageindex", pageindex, "pagesize", pagesize, "total", list.size());
	}

	private Map<String, Object> commentView(Comment c) {
		User u = userById(c.userid);
		return map("id", c.id, "userid", c.userid, "nickname", u == null ? null : u.nickname,
				"avatar", u == null ? null : url(u.avatar), "content", c.content, "createat", c.createat);
	}

	/** A user's videos, newest first; "liked" for the signed-in viewer. */
	Object userVideos(String userid, int pageindex, int pagesize, String viewer) throws ApiError {
		List<Video> list = videosOf(need(userid).id);
		list.sort(Comparator.comparingLong((Video v) -> -v.createat));
		return page(list, pageindex, pagesize, viewer);
	}

	Object deleteVideo(String userid, String videoid) throws ApiError {
		Video v = listed(videoid);
		if (!v.userid.equals(userid)) {
			throw new ApiError(E_PARAM, "不能删除别人的视频");
		}
		v.state = "deleted";
		return null;
	}

	Object report(String userid, String videoid) throws ApiError {
		listed(videoid).reportedBy.add(userid);
		return null;
	}

	/** A share report; recplat is the header the client's RecordBridge tag gives. */
	Object shared(String userid, String videoid, String snsuid, int snsplat, String content, String recplat) throws ApiError {
		listed(videoid).shares.add(map("userid", userid, "snsuid", snsuid, "snsplat", snsplat, "content", content, "recplat", recplat));
		return null;
	}

	Object setNickname(String userid, String nickname) throws ApiError {
		User u = need(userid);
		User other = user(nickname);
		if (other != null && other != u) {
			throw new ApiError(E_NICK_TAKEN, "昵称已被使用");
		}
		u.nickname = nickname;
		return null;
	}

	Object setAvatar(String userid, String avatar) throws ApiError {
		need(userid).avatar = avatar;
		return null;
	}

	Object changePassword(String userid, String password, String newpassword) throws ApiError {
		User u = need(userid);
		if (!u.password.equals(password)) {
			throw new ApiError(E_PASSWORD, "密码错误");
		}
		u.password = newpassword;
		return null;
	}

	Object bindPhone(String userid, String country, String phone) throws ApiError {
		User u = need(userid);
		u.country = country;
		u.phone = phone;
		return null;
	}

	/** The avatar upload: the image is kept under /files/avatar/ if its MD5 matches the checksum. */
	Object uploadAvatar(String appkey, String checksum, byte[] image) throws Exception {
		if (!data.appkey.equals(appkey) || image == null || !MilaLiaServer.md5Hex(image).equalsIgnoreCase(checksum)) {
			throw new ApiError(E_PARAM, "图片校验失败");
		}
		String path = "/files/avatar/" + newId("a") + ".jpg";
		files.put(path, image);
		return map("avatar", url(path));
	}

	// ---- helpers ----

	String newId(String prefix) {
		return prefix + (100000 + nextId++);
	}

	/** Paths the seed names relative to the server ("/files/...") become absolute URLs. */
	String url(String path) {
		return path != null && path.startsWith("/") ? base + path : path;
	}

	/** A seeded image path gets a plain one-colour PNG (the colour from the path) that GET /files/... serves. */
	private void placeholderImage(String path) {
		if (path == null || !path.startsWith("/files/") || files.containsKey(path)) {
			return;
		}
		try {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "png", baos);
			files.put(path, baos.toByteArray());
		} catch (Exception e) {
			throw new IllegalStateException(path, e);
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	// ---- uploads: the app's info, submitting a video, and the storage's resumable upload ----

	/** Where videos are uploaded (the storage's "polyvApi_files"); an upload's address is this plus its vid. */
	static final String UPLOADS = "/polyv/files/";
	static final String WRITE_TOKEN = "milalia-write-token";

	/** One resumable upload: the bytes received so far of finalLength, and the video it carries once submitted. */
	public static class Upload {
		public String vid, videoid;
		public long finalLength;
		public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	}

	final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	private Semaphore uploadGate;

	public synchronized Upload upload(String vid) {
		return uploads.get(vid);
	}

	public synchronized List<Upload> uploads() {
		return new ArrayList<Upload>(uploads.values());
	}

	/** The storage loses its uploads (their offsets): the client then asks for a new upload address. */
	public synchronized void forgetUploads() {
		uploads.clear();
	}

	/** From now on each request to an upload address waits until passUploads lets it through. */
	public synchronized void holdUploads() {
		uploadGate = new Semaphore(0);
	}

	/** Lets n held (or later) upload requests through. */
	public synchronized void passUploads(int n) {
		uploadGate.release(n);
	}

	/** Upload requests waiting at the gate. */
	public synchronized int heldUploads() {
		return uploadGate == null ? 0 : uploadGate.getQueueLength();
	}

	/** Upload requests no longer wait. */
	public synchronized void releaseUploads() {
		uploadGate.release(Integer.MAX_VALUE / 2);
		uploadGate = null;
	}

	synchronized Semaphore uploadGate() {
		return uploadGate;
	}

	Object appInfo(String appkey) throws ApiError {
		if (!data.appkey.equals(appkey)) {
			throw new ApiError(E_NOT_FOUND, "应用不存在");
		}
		int videos = 0;
		for (Video v : data.videos) {
			videos += "uploaded".equals(v.state) && v.appkey.equals(appkey) ? 1 : 0;
		}
		return map("appkey", appkey, "titles", data.titles, "videonum", videos);
	}

	Object polyvConfig() {
		return map("polyvApi_files", base + UPLOADS, "writetoken", WRITE_TOKEN);
	}

	/** A new upload of finalLength bytes (the storage's create call); null for a wrong write token. */
	Upload createUpload(long finalLength, String writeToken) {
		if (!WRITE_TOKEN.equals(writeToken) || finalLength <= 0) {
			return null;
		}
		Upload u = new Upload();
		u.vid = UUID.randomUUID().toString().replace("-", "");
		u.finalLength = finalLength;
		uploads.put(u.vid, u);
		return u;
	}

	/** A video of the signed-in user, listed once its upload (mainvid) is complete. */
	Object submitVideo(String appkey, String userid, String title, int length, int screenType, String mainvid,
			Object attdata) throws ApiError {
		if (userById(userid) == null || uploads.get(mainvid) == null) {
			throw new ApiError(E_NOT_FOUND, userById(userid) == null ? "用户不存在" : "上传不存在");
		}
		Video v = new Video();
		v.id = newId("v");
		v.appkey = appkey;
		v.userid = userid;
		v.title = title;
		v.length = length;
		v.screenType = screenType;
		v.state = "uploading";
		v.poster = "/files/poster/" + v.id + ".png";
		placeholderImage(v.poster);
		if (attdata instanceof List) {
			for (Object kv : (List<?>) attdata) {
				v.attdata.add((Map<String, String>) kv);
			}
		}
		data.videos.add(v);
		link(uploads.get(mainvid), v);
		return map("videoid", v.id, "mp4Url", base + "/share/" + v.id);
	}

	/** The video goes on with a new upload (the old one was lost). */
	Object updateUpload(String videoid, String mainvid) throws ApiError {
		Video v = submittedVideo(videoid);
		if (v == null || uploads.get(mainvid) == null) {
			throw new ApiError(E_NOT_FOUND, v == null ? "视频不存在" : "上传不存在");
		}
		link(uploads.get(mainvid), v);
		return null;
	}

	private void link(Upload u, Video v) {
		u.videoid = v.id;
		finishIfComplete(u);
	}

	/** Bytes from offset; answers whether the upload is now complete (and its video listed). */
	boolean receive(Upload u, byte[] b, int len) {
		u.bytes.write(b, 0, len);
		return finishIfComplete(u);
	}

	private boolean finishIfComplete(Upload u) {
		Video v = submittedVideo(u.videoid);
		boolean complete = u.bytes.size() == u.finalLength;
		if (complete && v != null && !"uploaded".equals(v.state)) {
			v.state = "uploaded";
			v.createat = System.currentTimeMillis();
			files.put("/files/video/" + v.id + ".mp4", u.bytes.toByteArray());
		}
		return complete;
	}

	Video submittedVideo(String id) {
		for (Video v : data.videos) {
			if (v.id.equals(id)) {
				return v;
			}
		}
		return null;
	}

}
