/*
 * Wraps a short-video service's HTTP API as static methods that each run one request inside an
 * ApiTask and report back through a Handler.Callback via dispatchResult: arg1 is 1 with the
 * server's result on success, or 0 with the Throwable on failure. Every call except uploadAvatar
 * goes through request, which adds plat and passes the map through encodeBody with the device id.
 * sendRequest then posts the body with the fields from buildParams, retries once after a 402 with
 * a freshly fetched token, and turns the reply into a map through decodeResponse and
 * parseResponse, which demands status 200. SessionStore holds the shared state: the token that
 * getToken caches on demand, plus the auth token, user id, nickname, password and user map that
 * signIn and signUp store and later calls read or update.
 */
package cn.milalia.biz;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.uploader.biz.ApiTask;

import com.mob.a_2;
import com.mob.commons.f;
import com.mob.tools.b.i;
import com.mob.tools.b.j;
import com.mob.tools.b.m;
import com.mob.tools.c.c;
import com.mob.tools.c.d;
import com.mob.tools.c.n;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

/** 短视频接口*/
public class MilaLiaApi extends RecordBridge {
	/**
	 * Written only by setEnabled and read only by isEnabled here; no request method in this class
	 * checks it before sending.
	 */
	private static boolean enabled;
	
	private static final String imageUploadUrl = "http://images.api.example/upload";
	/**
	 * Default for getAvatarUploadUrl, used only when the milalia.avatar system property is unset.
	 */
	private static final String avatarUploadUrl = "http://avatars.api.example/upload";
	/** The API host, read where each URL is built: the system property milalia.api sets it. */
	private static String apiBaseUrl() {
		return System.getProperty("milalia.api", "https://api.service.example");
	}
	
	/**
	 * 短视频设置开关
	 * 
	 * @param enabled 短视频服务的开关
	 */
	public static void setEnabled(boolean enabled) {
		MilaLiaApi.enabled = enabled;
	}
	
	/** 判断短视频是否被启用*/
	public static boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * 获取设备id
	 */
	private static String getDuid() throws Throwable {
		// Each API call reads this once and uses it twice: as the duid field in the body and as
		// the duid argument to request. That same value then feeds encodeBody and decodeResponse,
		// so both sides of one exchange use the same value.
		return com.mob.commons.b.a_2.a(new f());
	}
	
	/** 获取Token的接口*/
	private static String getTokenUrl() {
		return apiBaseUrl() + "/token";
	}
	
	/**
	 * 获取请求口令，本地没有时向服务器请求
	 */
	private static String getToken() throws Throwable {
		// The token is fetched lazily: the cached value is returned as-is, and the network is used
		// only when the cache is null or empty, which happens after a 402 clears it.
		SessionStore ss = SessionStore.getInstance();
		String token = ss.getToken();
		if (TextUtils.isEmpty(token)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("appkey", a_2.d());
			data.put("duid", getDuid());
			// The token request passes a fixed string instead of the device id, so encodeBody and
			// decodeResponse both use that string for this exchange. The null token makes
			// buildParams send an empty token field.
			HashMap<String, Object> resp = request(getTokenUrl(), data, "TOKEN_KEY_PLACEHOLDER", null, false);
			// request has already thrown on any non-200 status, so reaching here means the server
			// answered 200. An empty or missing token is still a failure, and the whole reply map
			// becomes the message.
			HashMap<String, Object> result = (HashMap<String, Object>) resp.get("result");
			token = (String) result.get("token");
			if (TextUtils.isEmpty(token)) {
				com.mob.tools.c.f p = new com.mob.tools.c.f();
				throw new Throwable(p.a(resp));
			}
			// Once cached, every later call reuses this token until readResponse or sendRequest
			// resets it to "" after a 402.
			ss.setToken(token);
		}
		return token;
	}
	
	/** 登录的接口*/
	private static String getLoginUrl() {
		return apiBaseUrl() + "/user/login/v2";
	}
	
	/**
	 * 用户登录
	 * @param id 用户昵称
	 * @param pwd 用户密码
	 * @param callback 登录结果回调
	 */
	public static void signIn(final String id, final String pwd, final Handler.Callback callback) {
		// Order inside doRequest: device id, then getToken (which may make its own token request),
		// then the login request. The user map from the reply is what the callback receives.
		new ApiTask("signin") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("nickname", id);
				data.put("password", pwd);
				
				// getToken is evaluated as an argument, so a missing token triggers a full token
				// round trip before the login request is built.
				HashMap<String, Object> resp = request(getLoginUrl(), data, duid, getToken(), false);
				HashMap<String, Object> result = (HashMap<String, Object>) resp.get("result");
				
				// The auth token stored here is what buildParams attaches as authtoken to every
				// later request; until it is set, requests go out without that field.
				SessionStore.getInstance().setAuthToken((String)result.get("authtoken"));
				HashMap<String, Object> user = (HashMap<String, Object>)result.get("user");
				SessionStore.getInstance().setUserId((String)user.get("id"));
				SessionStore.getInstance().setNickname((String)user.get("nickname"));
				// The password is kept in the session exactly as passed in, not taken from the
				// reply.
				SessionStore.getInstance().setPassword(pwd);
				SessionStore.getInstance().setSignInUser(user);
				
				dispatchResult(1, user, callback);
			}
		}.start();
	}
	
	/** 注册的接口*/
	private static String getSignupUrl() {
		return apiBaseUrl() + "/signup";
	}
	
	/**
	 * 用户注册一个账号
	 * @param id 用户昵称
	 * @param pwd 用户密码
	 * @param callback 注册结果回调
	 */
	public static void signUp(final String id, final String pwd, final Handler.Callback callback) {
		// Same flow as signIn, but only the user map and id are taken from the reply.
		new ApiTask("signup") {
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("nickname", id);
				data.put("password", pwd);
				
				HashMap<String, Object> resp = request(getSignupUrl(), data, duid, getToken(), false);
				HashMap<String, Object> result = (HashMap<String, Object>) resp.get("result");
				
				HashMap<String, Object> user = (HashMap<String, Object>)result.get("user");
				SessionStore.getInstance().setUserId((String)user.get("id"));
				// The nickname comes from the argument rather than the reply, and no auth token is
				// stored, unlike signIn.
				SessionStore.getInstance().setNickname(id);
				SessionStore.getInstance().setPassword(pwd);
				SessionStore.getInstance().setSignInUser(user);
				
				dispatchResult(1, user, callback);
			}
			
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
		}.start();
	}
	
	/** 上传头像的接口*/
	private static String getAvatarUploadUrl() {
		// The milalia.avatar system property overrides the default upload address, mirroring how
		// apiBaseUrl reads milalia.api.
		return System.getProperty("milalia.avatar", avatarUploadUrl);
	}
	
	/**
	 * 上传头像
	 * 
	 * @param imgPath 头像本地路径
	 * @param callback 结果回调
	 */
	public static void uploadAvatar(final String imgPath, final Handler.Callback callback) {
		new ApiTask("uploadAvatar") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				// 用于存储文件
				ArrayList<j<String>> image = new ArrayList<j<String>>();
				// File parts go in their own list, separate from the plain key/value fields below,
				// and both lists are handed to hc.a.
				image.add(new j<String>("file", imgPath));
				// 用于存储键值
				ArrayList<j<String>> data = new ArrayList<j<String>>();
				// The checksum field is whatever c.a returns for the local file, computed before
				// the upload starts.
				String checksum = c.a(new File(imgPath));
				data.add(new j<String>("checksum", checksum));
				data.add(new j<String>("appkey", a_2.d()));
				data.add(new j<String>("duid", getDuid()));
				
				// 上传头像
				m hc = new m();
				// The handler fills this map, and it is read right after hc.a returns, so the code
				// relies on the handler having run by then.
				final HashMap<String, Object> resp = new HashMap<String, Object>();
				hc.a(getAvatarUploadUrl(),
						data, image, null, new i() {
					@Override
					public void a(com.mob.tools.b.f response) throws Throwable {
						// readResponse stores the body bytes under bResp on HTTP 200; otherwise it
						// records status, description and any SDK-REASON header.
						readResponse(response, resp);
					}
				}, null);
				
				// An empty map means the handler never ran. readResponse always adds at least
				// status or bResp whenever it runs.
				if (resp != null && resp.size() > 0) {
					byte[] res = (byte[]) resp.get("bResp");
					if (res != null && res.length > 0) {
						// Unlike sendRequest, the body skips decodeResponse and is read directly
						// as UTF-8 text. parseResponse still throws unless that text carries
						// status 200.
						String respTxt = new String(res, "utf-8");
						HashMap<String, Object> respObj = parseResponse(respTxt);
						dispatchResult(1, respObj.get("result"), callback);
					} else {
						com.mob.tools.c.f p = new com.mob.tools.c.f();
						// Reached on an HTTP failure or an empty body. For example, a 500 reply
						// leaves a map with status 500, a description looked up as
						// srec_error_desc_500, and possibly errorMessage, and that map becomes the
						// message.
						throw new Throwable(p.a(resp));
					}
				} else {
					throw new Throwable("Response is empty");
				}
			}
		}.start();
	}
	
	/** 下载上报的接口*/
	private static String getDownloadAppUrl() {
		return apiBaseUrl() + "/event/downloadapp";
	}
	
	/**
	 * 报告应用下载
	 * @param code 包名信息
	 * @param version 版本信息
	 * @param callback 结果回调
	 */
	public static void reportDownload(final String code, final String version, final Handler.Callback callback) {
		new ApiTask("onDownload") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				// The object from d.a is read for advertid and networktype, so both values
				// describe the device at the moment the report is built.
				d dr = d.a(a_2.b());
				data.put("advertid", dr.P());
				data.put("apppkg", code);
				data.put("appver", version);
				// request puts plat 1 into every body anyway, so this line only repeats that
				// value.
				data.put("plat", 1);
				data.put("networktype", dr.C());
				data.put("timestamp", System.currentTimeMillis());
					
				request(getDownloadAppUrl(), data, duid, getToken(), false);
				// The reply is checked only by request's own status handling; success reports null
				// as the result.
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 安装上报的接口*/
	private static String getInstallUrl() {
		return apiBaseUrl() + "/event/install";
	}
	
	/**
	 * 报告应用安装信息
	 * @param code 包名信息
	 * @param version 版本信息
	 * @param callback 结果回调
	 */
	public static void reportAppInstalled(final String code, final String version, final Handler.Callback callback) {
		new ApiTask("onAppInstalled") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("apppkg", code);
				data.put("appver", version);
				d deviceInfo = d.a(a_2.b());
				String factory = deviceInfo.j();
				// TextUtils.isEmpty treats null as empty, so a missing factory or model is sent as
				// "" rather than null. The same applies to model below.
				data.put("factory", TextUtils.isEmpty(factory) ? "" : factory);
				String model = deviceInfo.i();
				data.put("model", TextUtils.isEmpty(model) ? "" : model);
				
				request(getInstallUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 分享上报的接口*/
	private static String getSnsShareUrl() {
		return apiBaseUrl() + "/event/snsshare";
	}
	
	/**
	 * 分享短视频后，向服务器上报
	 * 
	 * @param vid 视频id
	 * @param snsuser 分享用户id
	 * @param snsplat 分享平台类型
	 * @param text 分享内容
	 * @param callback 结果回调
	 */
	@Override
	protected void handle(
			final String vid, final String snsuser, final int snsplat,
			final String text, final Handler.Callback callback) {
		// The share report overrides the RecordBridge hook and, like the other report calls, gives
		// the callback null on success.
		new ApiTask("afterShared") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("videoid", vid);
				data.put("snsuid", snsuser);
				data.put("snsplat", snsplat);
				data.put("content", text);
				d deviceInfo = com.mob.tools.c.d.a(a_2.b());
				data.put("apppkg", deviceInfo.G());
				data.put("appver", deviceInfo.J());
				// The SDK version reported here is the static f.a; the package and version come
				// from the device info object instead of being passed in.
				data.put("sdkver", f.a);
				data.put("plat", 1);
				data.put("networktype", deviceInfo.C());
				data.put("timestamp", System.currentTimeMillis());
					
				request(getSnsShareUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 获取应用信息的接口*/
	private static String getAppInfoUrl() {
		return apiBaseUrl() + "/app/info";
	}

	/**
	 * 获取应用相关信息
	 * @param appkey 应用id，为null时使用当前应用
	 */
	public static HashMap<String, Object> fetchAppInfo(String appkey) throws Throwable {
		// Runs on the caller's thread and throws instead of using a callback. getAppInfo is the
		// ApiTask wrapper that turns its result or error into a callback message.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("appkey", appkey == null ? a_2.d() : appkey);
		String duid = getDuid();
		data.put("duid", duid);
		data.put("userid", SessionStore.getInstance().getUserId());
			
		HashMap<String, Object> resp = request(getAppInfoUrl(), data, duid, getToken(), false);
		// Returns only the result entry of the reply. request has already thrown if status was not
		// 200.
		return (HashMap<String, Object>) resp.get("result");
	}
	
	/**
	 * 获取应用相关信息
	 * @param appkey 应用id
	 * @param callback 结果回调
	 */
	public static void getAppInfo(final String appkey, final Handler.Callback callback) {
		new ApiTask("getAppInfo") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				// Any Throwable from fetchAppInfo leaves doRequest, and this task's onError
				// reports it as status 0.
				HashMap<String, Object> result = fetchAppInfo(appkey);
				dispatchResult(1, result, callback);
			}
		}.start();
	}
	
	/** 获取短视频详情的接口*/
	private static String getVideoDetailUrl() {
		return apiBaseUrl() + "/video/detail";
	}
	
	/**
	 * 获取短视频详情
	 * @param vid 视频id
	 * @param callback 结果回调
	 */
	public static void getVideoDetails(final String vid, final Handler.Callback callback) {
		new ApiTask("getVideoDetails") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("videoid", vid);
				data.put("viewerid", SessionStore.getInstance().getUserId());
					
				HashMap<String, Object> resp = request(getVideoDetailUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 播放信息上报的接口*/
	private static String getPlayUrl() {
		return apiBaseUrl() + "/event/play";
	}
	
	/**
	 * 汇报视频开始播放
	 * @param vid 视频id
	 * @param callback 结果回调
	 */
	public static void reportVideoPlaying(final String vid, final Handler.Callback callback) {
		new ApiTask("onVideoPlaying") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("videoid", vid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("timestamp", System.currentTimeMillis());
				data.put("plat", 1);
					
				request(getPlayUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 获取评论列表的接口*/
	private static String getVideoCommentsUrl() {
		return apiBaseUrl() + "/video/comments";
	}
	
	/**
	 * 获取视频评论列表
	 * @param vid 视频id
	 * @param pageIndex 分页请求的页码
	 * @param pageSize 分页的列表项数
	 * @param callback 结果回调
	 */
	public static void getVideoComments(final String vid, final int pageIndex, final int pageSize, final Handler.Callback callback) {
		new ApiTask("getVideoComments") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("videoid", vid);
				// Page index and size are sent unchecked, so range rules are left to the server.
				data.put("pageindex", pageIndex);
				data.put("pagesize", pageSize);
					
				HashMap<String, Object> resp = request(getVideoCommentsUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 给视频点赞的接口*/
	private static String getLikeVideoUrl() {
		return apiBaseUrl() + "/video/like";
	}
	
	/**
	 * 给视频点赞
	 * @param vid 视频id
	 * @param callback 结果回调
	 */
	public static void likeVideo(final String vid, final Handler.Callback callback) {
		new ApiTask("likeVideo") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("videoid", vid);
				
				request(getLikeVideoUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 评论视频的接口*/
	private static String getCommentVideoUrl() {
		return apiBaseUrl() + "/video/comment";
	}
	
	/**
	 * 评论视频
	 * @param vid 视频id
	 * @param text 评论内容
	 * @param callback 结果回调
	 */
	public static void commentVideo(final String vid, final String text, final Handler.Callback callback) {
		new ApiTask("commentVideo") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("videoid", vid);
				data.put("content", text);
				data.put("plat", 1);
				
				HashMap<String, Object> resp = request(getCommentVideoUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 视频投诉的接口*/
	private static String getVideoWarningUrl() {
		return apiBaseUrl() + "/video/warning";
	}
	
	/**
	 * 举报视频
	 * @param vid 视频id
	 * @param callback 结果回调
	 */
	public static void reportVideoWarning(final String vid, final Handler.Callback callback) {
		new ApiTask("commentVideo") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("videoid", vid);
				
				request(getVideoWarningUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 获取短视频列表的接口*/
	private static String getAppVideosUrl() {
		return apiBaseUrl() + "/app/videos";
	}
	
	/**
	 * 查询一个应用下的视频
	 * @param appkey 应用id，为null时使用当前应用
	 * @param pageIndex 分页请求的页码
	 * @param pageSize 分页的列表项数
	 * @param orderBy 排序方式
	 */
	public static void getAppVideos(final String appkey, final int pageIndex, final int pageSize, final int orderBy, final Handler.Callback callback) {
		new ApiTask("getAppVideoes") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				// A null appkey means the current app, the same fallback fetchAppInfo uses.
				data.put("appkey", appkey == null ? a_2.d() : appkey);
				String duid = getDuid();
				data.put("duid", duid);
				data.put("orderby", orderBy);
				data.put("pageindex", pageIndex);
				data.put("pagesize", pageSize);
				data.put("userid", SessionStore.getInstance().getUserId());
					
				HashMap<String, Object> resp = request(getAppVideosUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 获取特定用户视频列表的接口*/
	private static String getUserVideosUrl() {
		return apiBaseUrl() + "/user/videos";
	}
	
	/**
	 * 获取一个用户的视频列表
	 * @param userid 用户id，为null时使用当前用户
	 * @param pageIndex 分页请求的页码
	 * @param pageSize 分页的列表项数
	 */
	public static void getUserVideoList(final String userid, final int pageIndex, final int pageSize, final Handler.Callback callback) {
		new ApiTask("getUserVideoList") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				// A null userid falls back to the signed-in user's id from the session.
				data.put("userid", userid == null ? SessionStore.getInstance().getUserId() : userid);
				data.put("pageindex", pageIndex);
				data.put("pagesize", pageSize);
					
				HashMap<String, Object> resp = request(getUserVideosUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 获取热门短视频列表的接口*/
	private static String getPopularVideosUrl() {
		return apiBaseUrl() + "/videos/tophot";
	}
	
	/**
	 * 获取热门视频列表
	 * @param pageIndex 分页请求的页码
	 * @param pageSize 分页的列表项数
	 */
	public static void getPopularVideos(final int pageIndex, final int pageSize, final Handler.Callback callback) {
		new ApiTask("getPopularVideoes") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("pageindex", pageIndex);
				data.put("pagesize", pageSize);
					
				HashMap<String, Object> resp = request(getPopularVideosUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 请求用户资料的接口*/
	private static String getProfileUrl() {
		return apiBaseUrl() + "/user/baseinfo";
	}
	
	/**
	 * 获取用户资料
	 * @param userid 用户id，为null时使用当前用户
	 * @param callback 结果回调
	 */
	public static void getProfile(final String userid, final Handler.Callback callback) {
		new ApiTask("getProfile") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				String myUserId = SessionStore.getInstance().getUserId();
				// myid is always the session user, while userid defaults to it. A null argument
				// therefore asks for the caller's own profile, with both fields equal.
				data.put("myid", myUserId);
				data.put("userid", userid != null ? userid : myUserId);
					
				HashMap<String, Object> resp = request(getProfileUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 更改昵称的接口*/
	private static String getUpdateNicknameUrl() {
		return apiBaseUrl() + "/user/nickname";
	}
	
	/**
	 * 修改用户昵称
	 * @param nickname 用户昵称
	 * @param callback 结果回调
	 */
	public static void updateNickname(final String nickname, final Handler.Callback callback) {
		new ApiTask("updateNickname") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("nickname", nickname);
				
				// request throws on any failure, so the session nickname and user map below change
				// only after the server accepts the update.
				request(getUpdateNicknameUrl(), data, duid, getToken(), false);
				SessionStore.getInstance().setNickname(nickname);
				// Expects a stored user map, as left by signIn or signUp, since put is called on
				// it directly.
				HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
				user.put("nickname", nickname);
				SessionStore.getInstance().setSignInUser(user);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 更改头像的接口*/
	private static String getUpdateAvatarUrl() {
		return apiBaseUrl() + "/user/avatar";
	}
	
	/**
	 * 修改用户头像
	 * @param avatar 用户头像链接
	 * @param callback 结果回调
	 */
	public static void updateAvatar(final String avatar, final Handler.Callback callback) {
		new ApiTask("updateAvatar") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("avatar", avatar);
				
				request(getUpdateAvatarUrl(), data, duid, getToken(), false);
				// The avatar string is copied into the stored user map only after the server
				// accepted it.
				HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
				user.put("avatar", avatar);
				SessionStore.getInstance().setSignInUser(user);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 修改密码的接口*/
	private static String getChangePasswordUrl() {
		return apiBaseUrl() + "/user/changepassword";
	}
	
	/**
	 * 更改密码
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 * @param callback 结果回调
	 */
	public static void changePassword(final String oldPwd, final String newPwd, final Handler.Callback callback) {
		new ApiTask("changePassword") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("password", oldPwd);
				data.put("newpassword", newPwd);
				
				request(getChangePasswordUrl(), data, duid, getToken(), false);
				// The stored password switches to the new one only when the request succeeds. A
				// failure leaves the old one in the session.
				SessionStore.getInstance().setPassword(newPwd);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 绑定手机号的接口*/
	private static String getBindPhoneUrl() {
		return apiBaseUrl() + "/user/bindphone";
	}
	
	/**
	 * 绑定手机号
	 * @param country 国家/地区代号
	 * @param phone 手机号
	 * @param callback 结果回调
	 */
	public static void bindPhone(final String country, final String phone, final Handler.Callback callback) {
		new ApiTask("bindPhone") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("country", country);
				data.put("phone", phone);

				request(getBindPhoneUrl(), data, duid, getToken(), false);
				HashMap<String, Object> user = SessionStore.getInstance().getSignInUser();
				// Only phone is written into the user map; the country code is sent but not stored
				// locally.
				user.put("phone", phone);
				SessionStore.getInstance().setSignInUser(user);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 获取幻灯的接口*/
	private static String getBannerUrl() {
		return apiBaseUrl() + "/app/banner";
	}
	
	/**
	 * 获取应用的幻灯片列表
	 * @param type 幻灯片位置
	 * @param callback 结果回调
	 */
	public static void getSlides(final int type, final Handler.Callback callback) {
		new ApiTask("getSlides") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				// The slide position is sent as the integer given, under the key position.
				data.put("position", type);
					
				HashMap<String, Object> resp = request(getBannerUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/** 幻灯展示上报的接口*/
	private static String getSlideViewUrl() {
		return apiBaseUrl() + "/event/slide/view";
	}
	
	/**
	 * 幻灯片被看见
	 * @param slideid 幻灯片id
	 * @param callback 结果回调
	 */
	public static void reportSlideShown(final String slideid, final Handler.Callback callback) {
		new ApiTask("onSlideShown") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("slideid", slideid);
				
				request(getSlideViewUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 幻灯点击上报的接口*/
	private static String getSlideClickUrl() {
		return apiBaseUrl() + "/event/slide/click";
	}
	
	/**
	 * 幻灯片被点击
	 * @param slideid 幻灯片id
	 * @param callback 结果回调
	 */
	public static void reportSlideClicked(final String slideid, final Handler.Callback callback) {
		new ApiTask("onSlideClicked") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("slideid", slideid);
				
				request(getSlideClickUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
		}.start();
	}
	
	/** 删除短视频的接口*/
	private static String getDeleteVideoUrl() {
		return apiBaseUrl() + "/video/delete";
	}
	
	/**
	 * 删除短视频
	 * @param vid 视频id
	 * @param callback 结果回调
	 */
	public static void deleteVideo(final String vid, final Handler.Callback callback) {
		new ApiTask("deleteVidoe") {
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("userid", SessionStore.getInstance().getUserId());
				data.put("videoid", vid);
				
				request(getDeleteVideoUrl(), data, duid, getToken(), false);
				dispatchResult(1, null, callback);
			}
			
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
		}.start();
	}
	
	/** 获取喜欢列表的接口*/
	private static String getVideoLikesUrl() {
		return apiBaseUrl() + "/video/like/user";
	}
	
	/**
	 * 获取给视频点过赞的用户
	 * @param vid 视频ID
	 * @param size 需要的用户数量
	 * @param callback 结果回调
	 */
	public static void getVideoLikes(final String vid, final int size, final Handler.Callback callback) {
		new ApiTask("getVideoLikes") {
			@Override
			protected void onError(Throwable t) {
				dispatchResult(0, t, callback);
			}
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> data = new HashMap<String, Object>();
				data.put("appkey", a_2.d());
				String duid = getDuid();
				data.put("duid", duid);
				data.put("videoid", vid);
				// The size value caps how many liking users the server is asked for; it is not
				// checked here.
				data.put("size", size);
					
				HashMap<String, Object> resp = request(getVideoLikesUrl(), data, duid, getToken(), false);
				dispatchResult(1, resp.get("result"), callback);
			}
		}.start();
	}
	
	/* 透传回调*/
	private static void dispatchResult(
			int status, Object res, 
			Handler.Callback callback) {
		// Status 0 means res must be a Throwable, and the cast here assumes every failure path
		// passes one. Status 1 carries the result object or null.
		if (status == 0) {
			Throwable t = (Throwable) res;
			if (callback == null) {
				// With no callback, the error would otherwise go unseen, so it is written to the
				// log between separator lines. The message is still built and passed on below.
				MilaLiaProvider.create().a("=====================", new Object[0]);
				MilaLiaProvider.create().a("throwResult catches error but callback param is null", new Object[0]);
				MilaLiaProvider.create().a(t);
				MilaLiaProvider.create().a("=====================", new Object[0]);
			}
		}
		// The status goes in arg1 and the payload in obj; n.a receives the message together with
		// the callback, which may be null.
		Message msg = new Message();
		msg.arg1 = status;
		msg.obj = res;
		n.a(msg, callback);
	}
	
	/* 请求服务器*/
	private static HashMap<String, Object> request(
			String url, HashMap<String, Object> data, 
			String duid, String token, boolean compress) throws Throwable {

		// Only the URL is logged here; the body stays out of the log.
		MilaLiaProvider.create().a("\t\t\turl: " + url, new Object[0]);
		// 添加公共参数
		data.put("plat", 1);
		// 加密
		byte[] bRq = encodeBody(data, duid, compress);
		// 获取加密报文
		return sendRequest(url, duid, token, bRq);
	}
	
	/* 编码请求*/
	private static byte[] encodeBody(
			HashMap<String, Object> data, 
			String duid, boolean compress) throws Throwable {
		com.mob.tools.c.f p = new com.mob.tools.c.f();
		String src = p.a(data);
		// 请求数据可能含有密码，只记录长度
		MilaLiaProvider.create().a("data before encode: " + src.length() + " chars", new Object[0]);
		
		// The value from c.c(duid) is also what decodeResponse derives for the reply. A request
		// and its response must therefore use the same duid string, including the fixed one
		// getToken uses.
		byte[] bRq = c.a(c.c(duid), src);
		if (compress) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The buffered stream wraps the gzip stream, which wraps the byte buffer. Closing bos
			// finishes the gzip data, so toByteArray must come after close to get a complete
			// stream.
			GZIPOutputStream gos = new GZIPOutputStream(baos);
			BufferedOutputStream bos = new BufferedOutputStream(gos);
			bos.write(bRq);
			bos.flush();
			bos.close();
			bRq = baos.toByteArray();
		}
		return bRq;
	}
	
	/* 请求服务器，token失效时重新获取token并重试一次*/
	private static HashMap<String, Object> sendRequest(
			final String url, 
			final String duid, String token, 
			final byte[] bRq) throws Throwable {

		// 发送数据
		final com.mob.tools.b.b en = new com.mob.tools.b.b();
		// The body is wrapped once and the same wrapper is reused if the request is retried.
		en.a(bRq);
		final ArrayList<j<String>> params = buildParams(bRq, token);
		final HashMap<String, Object> resp = new HashMap<String, Object>();
		final m hc = new m();
		hc.a(url, 
				params, en, new i() {
					// The counter lives in this handler instance. Because the retry passes this
					// same instance, the count carries over, allowing at most one retry per
					// sendRequest call.
					private int retry = 0;
					
					@Override
					public void a(com.mob.tools.b.f response) throws Throwable {
						// On 402 the cached token is cleared first. That way getToken below cannot
						// return the token the server just rejected.
						if (response.a() == 402) {
							SessionStore.getInstance().setToken("");
							if (retry < 1) {
								retry++;
								// With the cache now empty, getToken makes its own full token
								// request, which is a nested request from inside this handler.
								String token = getToken();
								// The body was encoded with the duid, not the token, so the same
								// bytes and the same hash are reused and only the token field
								// changes.
								ArrayList<j<String>> params = buildParams(bRq, token);
								hc.a(url, params, en, this, null);
								return;
							}
						}
						// Reached on a normal reply or on a second 402 after the retry. In the
						// second case readResponse clears the token again and records status 402.
						readResponse(response, resp);
					}
				}, null);
		
		// The map is read after hc.a returns, on the assumption that the handler, including any
		// retry, has filled it by then.
		if (resp != null && resp.size() > 0) {
			byte[] res = (byte[]) resp.get("bResp");
			if (res != null && res.length > 0) {
				// The reply is decoded with the same duid string that encoded the request.
				String respTxt = decodeResponse(res, duid);
				// 响应可能含有口令，只记录长度
				MilaLiaProvider.create().a("resp: " + respTxt.length() + " chars", new Object[0]);
				return parseResponse(respTxt);
			} else {
				com.mob.tools.c.f p = new com.mob.tools.c.f();
				// The map here holds the HTTP status, its description and any SDK-REASON text, and
				// that map becomes the error message.
				throw new Throwable(p.a(resp));
			}
		}
		// Reached only when no handler call filled the map.
		throw new Throwable("Response is empty");
	}
	
	/* 构造HTTP请求参数*/
	private static ArrayList<j<String>> buildParams(byte[] bRq, String token) throws Throwable {
		// 设置POST参数
		ArrayList<j<String>> params = new ArrayList<j<String>>();
		params.add(new j<String>("appkey", a_2.d()));
		// A null token, as in the token request itself, is sent as an empty string.
		token = TextUtils.isEmpty(token) ? "" : token;
		params.add(new j<String>("token", token));
		// The hash field is c.e of the exact body bytes, so it stays valid as long as bRq is
		// unchanged, which is why a retry can rebuild params from the same bRq.
		params.add(new j<String>("hash", c.e(bRq)));
		params.add(new j<String>("recver", "2.0.11"));
		// tag is inherited from RecordBridge and goes out with every request as recplat.
		params.add(new j<String>("recplat", tag));
		String authToken = SessionStore.getInstance().getAuthToken();
		// authtoken is sent only once signIn has stored a non-empty one.
		if (!TextUtils.isEmpty(authToken)) {
			params.add(new j<String>("authtoken", authToken));
		}
		return params;
	}
	
	/* 读取响应*/
	@SuppressWarnings("unchecked")
	private static void readResponse(com.mob.tools.b.f response, HashMap<String, Object> result) throws Throwable {
		// Fills result in place: bResp on success, otherwise errorMessage when the header exists.
		// In both cases status and description are added when no body bytes were collected.
		int code = response.a();
		if (code != 200) {
			// readResponse handles the 402 case on its own too, so a second 402 after the retry,
			// and the avatar upload, also drop the cached token.
			if (code == 402) {
				// token失效，把token删除，下次请求时会重新获取
				SessionStore.getInstance().setToken("");
			}
			Set<Map.Entry<String, List<String>>> set = response
					.d().entrySet();
			for (Map.Entry<String, List<String>> en : set) {
				// Only the first value of the first SDK-REASON header is kept; any other headers
				// are ignored.
				if ("SDK-REASON".equals(en.getKey())) {
					result.put("errorMessage", en.getValue().get(0));
					break;
				}
			}
		} else {
			InputStream is = response.b();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The body is copied in 64 KiB chunks until read reports the end of the stream by
			// returning -1.
			byte[] b = new byte[1024 * 64];
			int rn = is.read(b);
			while (rn > 0) {
				baos.write(b, 0, rn);
				rn = is.read(b);
			}
			baos.flush();
			is.close();
			baos.close();
			result.put("bResp", baos.toByteArray());
		}
		
		// This also covers HTTP 200 with an empty body. For example, such a reply ends with status
		// 200, a description from srec_error_desc_200, and an empty bResp.
		byte[] res = (byte[]) result.get("bResp");
		if (res == null || res.length <= 0) {
			result.put("status", code);
			result.put("description", getErrorDesc(code));
		}
	}
	
	/* 解码响应*/
	private static String decodeResponse(byte[] res, String duid) throws Throwable {
		// The reverse of encodeBody's step: c.b gets the value of c.c for the same duid, and the
		// outcome is read as UTF-8.
		byte[] decryptRp = c.b(c.c(duid), res);
		String respTxt = new String(decryptRp, "utf-8");
		// An empty decoded text is a failure, with the same message as an empty HTTP reply.
		if (TextUtils.isEmpty(respTxt)) {
			throw new Throwable("Response is empty");
		}
		return respTxt;
	}

	/* 解析响应数据*/
	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> parseResponse(String respTxt) throws Throwable {
		com.mob.tools.c.f p = new com.mob.tools.c.f();
		// The reply text becomes a map; a null or empty map is treated as no reply.
		HashMap<String, Object> respObj = p
				.a(respTxt);
		if (respObj == null || respObj.size() <= 0) {
			throw new Throwable("Response is empty");
		}
		
		Object oStatus = respObj.get("status");
		// The body's own status field must be present and an Integer. If it is missing or of
		// another type, the raw reply text becomes the message.
		if (oStatus == null || !(oStatus instanceof Integer)) {
			throw new Throwable(respTxt);
		}
		
		int status = (Integer) oStatus;
		// A body status other than 200 fails even under HTTP 200. For example, status 402 in the
		// body gets the description from srec_error_desc_402, and the whole map is thrown.
		if (status != 200) {
			String desc = getErrorDesc(status);
			respObj.put("description", desc);
			throw new Throwable(p.a(respObj));
		}
		return respObj;
	}
	
	/* 获取错误描述*/
	private static String getErrorDesc(int status) {
		try {
			// The string resource name is derived from the status code: 500 looks up
			// srec_error_desc_500.
			String descKey = "srec_error_desc_" + status;
			int descId = com.mob.tools.c.j.b(a_2.b(), descKey);
			// A positive id means the resource exists; zero or less falls through to null.
			if (descId > 0) {
				return a_2.b().getString(descId);
			}
		} catch(Throwable t) {
			MilaLiaProvider.create().c(t);
		}
		// null is returned when there is no matching resource or the lookup threw, so callers may
		// store a null description.
		return null;
	}
	
	/* 格式化时间*/
	public static String formatTimeAgo(long timeMillis) {
		// res[1] picks one of the six names below, and res[0] is the count inserted into the
		// plural text.
		int[] res = com.mob.tools.c.j.a(timeMillis);
		String[] names = {
				"srec_less_than_1_minute",
				"srec_before_x_minutes",
				"srec_before_x_hour",
				"srec_before_x_days",
				"srec_before_x_monthes",
				"srec_before_x_years"
		};
		// The index must be 0 to 5; any other value makes this array access throw.
		String name = names[res[1]];
		if (res[1] == 0) {
			// Index 0 uses a plain string that has no count.
			int id = com.mob.tools.c.j.b(a_2.b(), name);
			return a_2.b().getString(id);
		} else {
			int plId = com.mob.tools.c.j.i(a_2.b(), name);
			// Other indexes use a plural resource chosen by res[0]. For example, res {3, 1}
			// selects srec_before_x_minutes with quantity 3, and String.format inserts the 3.
			String pl = a_2.b().getResources().getQuantityString(plId, res[0]);
			return String.format(pl, res[0]);
		}
	}
	
}
