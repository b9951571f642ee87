/*
 * Handles the server side of video upload: signed requests to the API host, and the file transfer
 * to the upload host named in the config that fetchPolyvConfig returns. Public calls wrap their
 * work in an ApiTask and report through sendResult. There, arg1 0 carries a Throwable, 1 a result
 * map and 2 an integer percentage. Every signed call passes through postSignedRequest,
 * encodeRequest, sendRequest, parseResponse, decodeResponse and parseResult. It uses a token
 * cached in SessionStore, which getToken fills on demand and a 402 reply clears. Uploading takes
 * two calls: submitVideo or updateVid obtains a vid and returns uploadUrl plus vid, and
 * uploadVideo then sends the file to such a URL, starting from the offset the host reports.
 */
package cn.milalia.uploader.biz.upload;

import android.media.MediaMetadataRetriever;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;

import cn.milalia.core.biz.RecordBridge;
import cn.milalia.core.biz.SessionStore;
import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.UploadOffsetNotFoundException;
import cn.milalia.uploader.biz.ApiTask;

import com.mob.tools.b.i;
import com.mob.tools.b.m;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 视频上传相关的API请求
 */
@SuppressWarnings ({"unchecked", "serial", "rawtypes" })
public class UploadApi extends RecordBridge {
	
	private static final String imageUploadUrl = "http://image.recapi.example/upload";
	private static final String avatarUploadUrl = "http://avatar.profiles.example/upload";
	/** The API host, read where each URL is built: the system property milalia.upload sets it. */
	private static String apiBaseUrl() {
		return System.getProperty("milalia.upload", "http://api.recapi.example");
	}
	private static boolean debugEnabled;
	
	//用来通知结果的方法 
	private static void sendResult(int arg1, Object obj, 
			Callback notificationCallback) {
		
		// A failure with no callback would otherwise leave no trace, so the Throwable is logged
		// between separator lines. The Message is still built and handed on together with the null
		// callback.
		if(arg1 == 0){
			Throwable ex = (Throwable)obj;
			if(notificationCallback == null) {
				MilaLiaProvider.getShared().log("=====================", new Object[]{});
				MilaLiaProvider.getShared().log("throwResult catches error but callback param is null", new Object[]{});
				MilaLiaProvider.getShared().logThrowable(ex);
				MilaLiaProvider.getShared().log("=====================", new Object[]{});
			}
		}
		
		Message notificationToHandler = new Message();
		notificationToHandler.arg1 = arg1; //arg1 0-失败，1-成功，2-上传进度 
		notificationToHandler.obj = obj; 
		n.a(notificationToHandler, notificationCallback);   
	}
	
	
	//------------------------------------------- 获取用户自己的信息 -------------------------------------------
	private static String getUserInfoUrl() {
		return apiBaseUrl() + "/user/baseinfo";
	}
	// Fetches the base profile of userid, or of the signed-in user when userid is null. myid
	// always carries the signed-in user's id, and only the result sub-map reaches the callback.
	public static void getProfile(final String userid, final Callback notificationCallback) {
		new ApiTask("getProfile") {
					@Override
					protected void onError(Throwable t) {
						
						sendResult(0,t,notificationCallback);
					}
					
					@Override
					protected void doRequest() throws Throwable {
						
						HashMap<String, Object> params = new HashMap<String, Object>();
						String appKey = com.mob.a_2.d();
						params.put("appkey", appKey);
						String duid = getDeviceId();
						params.put("duid", duid);
						String myId = SessionStore.getInstance().getUserId();
						params.put("myid", myId);
						params.put("userid", userid != null ? userid: myId);
						HashMap<String, Object> submitRet = postSignedRequest(getUserInfoUrl(), params, duid, getToken(),false);
						HashMap<String, Object> result = (HashMap<String, Object>) submitRet.get("result");
						
						sendResult(1,result,notificationCallback);
						
					}
				}.start();
	}
	
	public static void setDebug(boolean debug){
		debugEnabled = debug;
	}
	
	public static boolean isDebug(){
		return debugEnabled;
	}
	
	 
	
	//------------------------------------------- 获取app信息 -------------------------------------------
	private static String getAppInfoUrl() {
		return apiBaseUrl() + "/app/info";
	}
	
	// Synchronous form used by getAppInfo: it throws on any request failure and returns only the
	// result sub-map. A null appKey falls back to com.mob.a_2.d(), the same value every other
	// request here sends as appkey.
	public static HashMap<String, Object>  fetchAppInfo(final String appKey) throws Throwable {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appkey",appKey == null ? com.mob.a_2.d() : appKey );
		String duid = getDeviceId();
		params.put("duid", duid);
		String userid = SessionStore.getInstance().getUserId();
		params.put("userid", userid);
		
		HashMap<String, Object> submitRet = postSignedRequest(getAppInfoUrl(), params, duid, getToken(),false);
		HashMap<String, Object> result = (HashMap<String, Object>) submitRet.get("result");
		return result;
	}
	
	public static void getAppInfo(final String appKey,final Callback notificationCallback ) {
		
		new ApiTask("getAppInfo") {
			@Override
			protected void onError(Throwable t) {
				sendResult(0, t, notificationCallback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> result = fetchAppInfo(appKey);
				sendResult(1, result, notificationCallback);
			}
		}.start();
	}
	
	//------------------------------------------- 更新polyv info -------------------------------------------
	
	public static void updateVid(final String videoPath, final String videoName,final String videoId ,final Callback notificationCallback) {
		// Obtains a new vid from the upload host for the file at videoPath, then writes it onto
		// the existing video videoId; no file bytes are sent here. The callback gets uploadUrl,
		// which is the host's files URL with the vid appended, and the vid itself.
		new ApiTask("updateVid") {
					@Override
					protected void onError(Throwable t) {
						sendResult(0, t, notificationCallback);
					}
					
					@Override
					protected void doRequest() throws Throwable {
						HashMap<String, Object> polyvResult = fetchPolyvConfig();
						String uploadUrl = (String) polyvResult.get("polyvApi_files");
						MilaLiaProvider.getShared().log("updateVid\t\t\t\turl: " + uploadUrl);
						String writetoken = (String) polyvResult.get("writetoken");
						long contentLength = new File(videoPath).length();
						String suffix = ".mp4";
						// Only the file length goes into this call. The suffix ".mp4" becomes ext
						// "mp4", and desc is null, so no desc header is sent.
						String polyVid = uploadToPolyv(uploadUrl,contentLength, writetoken, videoName, null, suffix.substring(1));
						MilaLiaProvider.getShared().log("updateVid\t\t\t\tvid: " + polyVid);
						// Appending the vid rebuilds the Location value that uploadToPolyv cut it
						// from: if the files URL is F and Location was F followed by abc, then the
						// vid is abc and uploadUrl becomes F followed by abc.
						uploadUrl = uploadUrl + polyVid; 
						
						// Runs only after the host call succeeds. A failure here still goes to
						// onError, even though the vid already exists on the host.
						updatePolyvInfo(videoId, polyVid);

						
						HashMap<String, Object> submitResult = new HashMap<String, Object>();
						submitResult.put("uploadUrl",uploadUrl);
						submitResult.put("vid",polyVid);
						sendResult(1, submitResult, notificationCallback);
					}
				}.start();
		
	}
	
	private static String getVideoUpdateUrl() {
		return apiBaseUrl() + "/video/polyvinfo/update";
	}
	
	private static void updatePolyvInfo(String videoId, String mainVid) throws Throwable {
		
		HashMap<String, Object> params; 
		params = new HashMap<String, Object>();
		params.put("appkey", com.mob.a_2.d());
		String duid = getDeviceId();
		params.put("duid", duid);
		params.put("videoid",videoId);
		params.put("mainvid",mainVid);
		postSignedRequest(getVideoUpdateUrl(), params, duid,  getToken(),false);
	}
	
	
	//------------------------------------------- 提交相关 -------------------------------------------
	
	
	public static void submitVideo(final String videoPath, final String videoName,final HashMap<String,String> extension , final Callback notificationCallback) {
		// Does the same host step as updateVid, then creates the video record through
		// buildSubmitParams. The callback receives that call's result map with uploadUrl and vid
		// added.
		new ApiTask("submitVideo") {
			@Override
			protected void onError(Throwable t) {
				sendResult(0, t, notificationCallback);
			}
			
			@Override
			protected void doRequest() throws Throwable {
				HashMap<String, Object> polyvResult = fetchPolyvConfig();
				String uploadUrl = (String) polyvResult.get("polyvApi_files");
				MilaLiaProvider.getShared().log("submitVideo\t\t\t\turl: " + uploadUrl);
				String writetoken = (String) polyvResult.get("writetoken");
				long contentLength = new File(videoPath).length();
				String suffix = ".mp4";
				String polyVid = uploadToPolyv(uploadUrl,contentLength, writetoken, videoName, null, suffix.substring(1));
				MilaLiaProvider.getShared().log("submitVideo\t\t\t\tvid: " + polyVid);
				uploadUrl = uploadUrl + polyVid; 
				
				HashMap<String, Object> submitRet = buildSubmitParams(videoPath, videoName,extension,polyVid);
				submitRet.put("uploadUrl",uploadUrl);
				submitRet.put("vid",polyVid);
				
				sendResult(1, submitRet, notificationCallback);
			}
		}.start();
	}
	
	private static String getVideoSubmitUrl() {
		return apiBaseUrl() + "/video/submit";
	}
	
	
	// Gathers the title, duration, orientation, vid and extension pairs, posts them to the submit
	// endpoint, and returns the result sub-map of the reply.
	private static HashMap<String, Object> buildSubmitParams(String videoPath, String videoName,HashMap<String,String> extension ,String polyVid) throws Throwable {
		
		HashMap<String, Object> params; 
		params = new HashMap<String, Object>();
		params.put("appkey", com.mob.a_2.d());
		String duid = getDeviceId();
		params.put("duid", duid);
		params.put("plat", 1);
		params.put("title", videoName);
		
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
		try {
			retriever.setDataSource(videoPath);  
			
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);  
			long duration2 = 0;
			try{
				duration2 = j.e(duration);
			}catch(Throwable t){}
			// The retriever reports duration in milliseconds, and integer division turns it into
			// whole seconds: "65400" gives 65. If j.e throws on the value, duration2 stays 0 and
			// length is sent as 0.
			params.put("length", duration2/1000); 
			String userid = SessionStore.getInstance().getUserId();
			params.put("userid", userid);
			
			String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);  
			String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); 
			// 1 when width is strictly greater than height, as in 1920x1080, and 2 otherwise, so a
			// square 720x720 video gets 2.
			int screenType = j.d(width) > j.d(height) ? 1:2;
			params.put("screenType", screenType);
		} finally {
			// Released in finally, so the retriever is freed even when setDataSource or a metadata
			// read throws.
			retriever.release();
		}
		
		params.put("mainvid",polyVid);
		
		// Each extension entry becomes its own key/value map, so {"tag":"x"} turns into [{key:tag,
		// value:x}]. A null extension still sends an empty attdata list.
		ArrayList<HashMap<String, String>> attData = new ArrayList<HashMap<String, String>>();
		if(extension!=null){
			for(Map.Entry<String, String> s : extension.entrySet()){
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("key", s.getKey());
				data.put("value", s.getValue());
				attData.add(data);
			}
		}
		
		params.put("attdata",attData);
		
		HashMap<String, Object> submitRet = postSignedRequest(getVideoSubmitUrl(), params, duid,  getToken(),false);
		HashMap<String, Object> result = (HashMap<String, Object>) submitRet.get("result");
		return result;
	}
	
	//------------------------------------------- polyv配置相关 -------------------------------------------

	private static String getPolyvUrl() {
		return apiBaseUrl() + "/polyv/getPolyv";
	}
	
	// Callers read two entries of the returned result sub-map: polyvApi_files as the upload base
	// URL, and writetoken for the writeToken header.
	private static HashMap<String, Object> fetchPolyvConfig() throws Throwable {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appkey", com.mob.a_2.d());
		String duid = getDeviceId();
		params.put("duid", duid);
		
		HashMap<String, Object> submitRet = postSignedRequest(getPolyvUrl(), params, duid, getToken(),false);
		HashMap<String, Object> result = (HashMap<String, Object>) submitRet.get("result");
		return result;
	}
	
	//------------------------------------------- 上传到polyv相关的操作 -------------------------------------------

	private static String uploadToPolyv(final String uploadUrl,long totalLength, final String writetoken,
			final String title, final String desc, final String ext) throws Throwable {
		// headHeaders and uploadHeaders go into separate argument slots of networkHelper.a. The
		// first carries the total byte count and the write token. The second carries only those of
		// title, desc and ext that are non-empty.
		ArrayList<com.mob.tools.b.j<String>> headHeaders = new ArrayList<com.mob.tools.b.j<String>>();
		headHeaders.add(new com.mob.tools.b.j<String>("Final-Length", String.valueOf(totalLength)));
		headHeaders.add(new com.mob.tools.b.j("writeToken", writetoken));
		ArrayList<com.mob.tools.b.j<String>> uploadHeaders = new ArrayList<com.mob.tools.b.j<String>>();
		if (!TextUtils.isEmpty(title)) {
			uploadHeaders.add(new com.mob.tools.b.j<String>("title", title));
		}
		if (!TextUtils.isEmpty(desc)) {
			uploadHeaders.add(new com.mob.tools.b.j<String>("desc", desc));
		}
		if (!TextUtils.isEmpty(ext)) {
			uploadHeaders.add(new com.mob.tools.b.j<String>("ext", ext));
		}

		// vid取自响应头Location中上传地址之后的部分
		m networkHelper = new m();
		final HashMap<String, Object> result = new HashMap<String, Object>();
		// The vid is kept in a map because the anonymous callback cannot assign a local. The key
		// match is case-sensitive, so only a header keyed exactly Location counts, and a Location
		// shorter than uploadUrl makes substring throw.
		networkHelper.a(uploadUrl, uploadHeaders, (com.mob.tools.b.j) null, headHeaders, new i() {
			@Override
			public void a(com.mob.tools.b.f response) throws Throwable {
				Map<String, List<String>> headers = response.d();
				if (headers == null) {
					return;
				}
				for (Map.Entry<String, List<String>> header : headers.entrySet()) {
					if ("Location".equals(header.getKey())) {
						List<String> hValue = header.getValue();
						int len = uploadUrl.length();
						result.put("vid", hValue.get(0).substring(len));
					}
				}
			}
			
		}, (m.a_2) null);
		// Without Location no vid can be derived, so the submit or update fails here instead of
		// returning null.
		if (result.get("vid") == null) {
			throw new Throwable("Location header not found in upload response");
		}
		return (String)result.get("vid");
		
	}
	
	// Returns the Offset value the host reports for videoUrl; uploadVideo uses it as its starting
	// point and in its progress sums.
	private static long getRemoteOffset(String videoUrl) throws Throwable {

		m networkHelper = new m();

		// 先从HEAD响应头中取Offset，取不到再发起请求读取
		boolean hasValue = false; 
		long offset = 0;
		ArrayList<com.mob.tools.b.j<String[]>> headers = networkHelper.b(videoUrl, null, null, null, null); 
		for (com.mob.tools.b.j<String[]> kv : headers) {
			if ("Offset".equals(kv.a)) {
				offset = j.e(kv.b[0]);
				hasValue = true; 
				break; 
			}
		}

		// rslt[0] holds the parsed offset and rslt[1] acts as a found flag. An array is used
		// because the callback cannot assign the method's locals.
		final long[] rslt = new long[2];
		if (!hasValue) {
			networkHelper.a(videoUrl, new i() {
				@Override
				public void a(com.mob.tools.b.f resp) throws Throwable {
					
					Map<String,List<String>> headers = resp.d();
					for (String key : headers.keySet()) {
						if ("Offset".equals(key)) {
							List<String> value = headers.get(key);
							String offsetStr = value.get(0);
							rslt[0] = j.e(offsetStr);
							rslt[1] = 1;
							break;
						}
					}
				}
			}, null); 
			if (rslt[1] == 1) {
				hasValue = true;
				offset = rslt[0];
			}
		}

		// Neither the header list nor the callback produced an Offset, so this throws rather than
		// defaulting to 0.
		if (!hasValue) {
			throw new UploadOffsetNotFoundException();
		}

		return offset; 
	}
	
	
	
	// Sends the file at videoPath to uploadUrl from the host's offset, reporting progress as code
	// 2 and success as code 1. params serves as a stop switch: the caller keeps the map, and
	// adding any entry to it makes the next progress callback throw.
	public static void uploadVideo(final String videoPath, final String uploadUrl, HashMap<String, Object> params, final Callback notificationCallback) {
		new ApiTask("uploadVideo") {
					@Override
					protected void onError(Throwable t) {
						sendResult(0, t, notificationCallback);
					}
					
					@Override
					protected void doRequest() throws Throwable {
						final long length = new File(videoPath).length();
						long offset = getRemoteOffset(uploadUrl);
						
						MilaLiaProvider.getShared().log("uploadVideo\t\t\t offset: " + offset);
						
						ArrayList<com.mob.tools.b.j<String>> headers = new ArrayList<com.mob.tools.b.j<String>>();
						headers.add(new com.mob.tools.b.j<String>("Offset", String.valueOf(offset)));
						
						com.mob.tools.b.j<String> values = new com.mob.tools.b.j<String>("file", videoPath);
						m networkHelper = new m();
						
						// 超过20MB的文件，超时设为最大值
						m.a_2 courseListTimeOut = null; 
						// 20 * 1024 * 1024 is 20971520 bytes. A larger file gets Integer.MAX_VALUE
						// in both fields of m.a_2; a smaller one passes null.
						if (length > 20 * 1024 * 1024) {
							courseListTimeOut = new m.a_2();
							courseListTimeOut.b = Integer.MAX_VALUE;
							courseListTimeOut.a = Integer.MAX_VALUE;
						}
						
						com.mob.tools.b.n uploadListener=new com.mob.tools.b.n() {
							@Override
							public void a(long uploaded) throws IOException {
								// The percentage counts bytes already on the host: with offset 10
								// MB, uploaded 5 MB and length 20 MB it gives 15 * 100 / 20 = 75.
								// The multiplication happens in long before the int cast.
								sendResult(2, (int) ((offset + uploaded) * 100 / length), notificationCallback);
								// params非空表示要求停止上传
								if(params.size() > 0) {
									throw new RuntimeException("network is stopped");
								}
							}
						};
						
						// Status 200 or 201 counts as success. Any other status has its body read
						// line by line and joined with newlines, then thrown together with the
						// status as a serialized map.
						i nr = new i() {
							@Override
							public void a(com.mob.tools.b.f response) throws Throwable {
								int status = response.a();
								if (status == 200 || status == 201) {
									return;
								}

								StringBuilder builder = new StringBuilder();
								InputStreamReader isr = new InputStreamReader(response.c(),Charset.forName("utf-8"));
								BufferedReader br = new BufferedReader(isr);
								String line = br.readLine();
								while (line != null) {
									if (builder.length() > 0) {
										builder.append('\n');
									}
									builder.append(line);
									line = br.readLine();
								}
								br.close();
								
								HashMap<String, Object> result = new HashMap<String, Object>();
								result.put("error", builder.toString());
								result.put("status", status);
								
								com.mob.tools.c.f flyingPigSerializer = new com.mob.tools.c.f();
								throw new Throwable(flyingPigSerializer.a(result));
							}
						};

						networkHelper.a(uploadUrl, null, values, offset, headers, uploadListener, nr,courseListTimeOut);
						
						// Reached only when the send returns without the listener or the response
						// callback throwing; success carries no payload.
						sendResult(1, null, notificationCallback);
					}
				}.start();
	}
	
	//------------------------------------------- 获取token相关的操作 -------------------------------------------
	private static String getDeviceId() throws Throwable {
		return com.mob.commons.b.a_2.a(new com.mob.commons.f());
	}
	
	private static String getTokenUrl() {
		return apiBaseUrl() + "/token";
	}
	
	// Returns the token cached in SessionStore, or fetches one and caches it when the cache is
	// empty, so later requests and the 402 retry reuse it. The token request goes out with an
	// empty token header and its own fixed key instead of the device id.
	private static String getToken() throws Throwable {
		SessionStore sessionStore = SessionStore.getInstance();
		String token = sessionStore.getToken();
		if (TextUtils.isEmpty(token)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			String appKey = com.mob.a_2.d();
			
			params.put("appkey", appKey);
			String duid = getDeviceId();
			params.put("duid", duid);
			
			HashMap<String, Object> result = postSignedRequest(getTokenUrl(), params, "YOUR_TOKEN_ENCRYPT_KEY", null,
					false);
			HashMap<String, Object> data = (HashMap<String, Object>) result.get("result");
			token = (String) data.get("token");
			// A reply without a token throws with the whole response serialized. The cache stays
			// empty, so the next call asks again.
			if (TextUtils.isEmpty(token)) {
				com.mob.tools.c.f flyingPigSerializer = new com.mob.tools.c.f();
				throw new Throwable(flyingPigSerializer.a(result));
			}

			sessionStore.setToken(token);
		}
		return token;
	}
	
	//------------------------------------------- 底层通用的接口 -------------------------------------------
	private static HashMap<String, Object> postSignedRequest(String url, HashMap<String, Object> params, String pwd,
			final String tokenStr, boolean requestForToken) throws Throwable {
		
		// plat is forced to 1 on the caller's map, so it is part of the encoded bytes and of the
		// hash header built from them. pwd is the key for encoding here and for decoding in
		// sendRequest; the other calls pass the device id.
		MilaLiaProvider.getShared().log("\t\t\turl: " + url);
		
		params.put("plat", 1);
		byte[] bPacket = encodeRequest(params, pwd, requestForToken);
		
		return sendRequest(url, pwd, tokenStr, bPacket);
	}
	
	// Serializes params to JSON, turns the JSON into bytes through com.mob.tools.c.c using key,
	// and, when gzip is true, GZIP-compresses those bytes as a second layer.
	private static byte[] encodeRequest(HashMap<String, Object> params, String key, boolean gzip) throws Throwable {
		com.mob.tools.c.f flyingPigSerializer = new com.mob.tools.c.f();
		String json = flyingPigSerializer.a(params);
		MilaLiaProvider.getShared().log("data before encode: " + json);
		
		byte[] encrypted = com.mob.tools.c.c.a(com.mob.tools.c.c.c(key), json);
		if (gzip) {
			// 继续压缩
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			GZIPOutputStream gzos = new GZIPOutputStream(baos);
			gzos.write(encrypted);
			gzos.close();
			encrypted = baos.toByteArray();
		}
		return encrypted;
	}
	
	// Sends the encoded bytes and lets the response callback fill result. An empty result throws.
	// A body is decoded with pwd and checked by parseResult. A reply without a body throws the
	// serialized status, description and any errorMessage.
	private static HashMap<String, Object> sendRequest(String url, String pwd, final String token, final byte[] data) throws Throwable {
		
		final HashMap<String, Object> result = new HashMap<String, Object>();
		final m helper = new m();
		// input is built once from data and passed again to the retry, so both attempts send the
		// same body.
		final com.mob.tools.b.b input = new com.mob.tools.b.b();
		input.a(data);
		
		
		ArrayList<com.mob.tools.b.j<String>>  uploadHeaders = buildHeaders(data, token);
		
		final String tempUrl = url;

		helper.a(url, uploadHeaders, input, new i() {
			// times lives in the callback object, and the retry passes that same object as its
			// callback. A second 402 therefore finds times at 1 and falls through to
			// parseResponse, so a request is retried at most once.
			int times = 0;
			
			@Override
			public void a(com.mob.tools.b.f resp) throws Throwable {
				
				int statusCode = resp.a();
				if(statusCode == 402){
					// 402表示token不正确，清空缓存的token，重新获取token后重新请求
					SessionStore.getInstance().setToken("");
					if(times < 1){
						times++;
						String uploadToken = getToken();
						// Headers are rebuilt because the token header changed; the hash is taken
						// over the same data, so it does not change.
						ArrayList<com.mob.tools.b.j<String>> uploadHeaders = buildHeaders(data, uploadToken);
						helper.a(tempUrl, uploadHeaders, input, this, null); // 再请求一次
						return;
					}
				}
				
				parseResponse(resp, result);
			}
		}, null);
		
		// parseResponse always adds bResp or status, so an empty map here means the callback
		// recorded nothing.
		if (result == null || result.size() <= 0) {
			throw new Throwable("Response is empty");
		}
		
		byte[] bResp = (byte[]) result.get("bResp");
		if (bResp != null && bResp.length > 0) {
			String strResp = decodeResponse(bResp, pwd);
			MilaLiaProvider.getShared().log("resp length: " + strResp.length());
			
			return parseResult(strResp);
		} else {
			com.mob.tools.c.f flyingPigSerializer = new com.mob.tools.c.f();
			throw new Throwable(flyingPigSerializer.a(result));
		}
		
	}
	
	
	// A null or empty token is sent as an empty token header rather than left out. The hash header
	// is derived from the exact request bytes, so headers must be rebuilt whenever data changes.
	// authtoken is added only when the session holds one.
	private static ArrayList<com.mob.tools.b.j<String>> buildHeaders(byte[] data, String token) throws Throwable {
		ArrayList<com.mob.tools.b.j<String>> uploadHeaders = new ArrayList<com.mob.tools.b.j<String>>();
		uploadHeaders.add(new com.mob.tools.b.j<String>("appkey", com.mob.a_2.d()));
		if (TextUtils.isEmpty(token)) {
			token = "";
		}
		uploadHeaders.add(new com.mob.tools.b.j<String>("token", token));
		uploadHeaders.add(new com.mob.tools.b.j<String>("hash", com.mob.tools.c.c.e(data)));
		uploadHeaders.add(new com.mob.tools.b.j<String>("recver", "2.0.11"));
		uploadHeaders.add(new com.mob.tools.b.j<String>("recplat", tag));
		String authtoken = SessionStore.getInstance().getAuthToken();
		if(!TextUtils.isEmpty(authtoken)){
			uploadHeaders.add(new com.mob.tools.b.j<String>("authtoken", authtoken));
		}
		
		return uploadHeaders;
	}
	
	// Fills result for sendRequest. On 200 the whole body goes into bResp. On any other status, a
	// 402 also clears the cached token, and the SDK-REASON header, if present, is stored as
	// errorMessage.
	private static void parseResponse(com.mob.tools.b.f resp, HashMap<String, Object> result) throws Throwable {
		int statusCode = resp.a();
		if (statusCode != 200) {
			if(statusCode == 402){
				SessionStore.getInstance().setToken("");
			}
			
			Map<String, List<String>> headers = resp.d();
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				if ("SDK-REASON".equals(header.getKey())) {
					result.put("errorMessage", header.getValue().get(0));	
					break;
				}
			}
		} else {
			// 发送成功，接收返回数据
			InputStream is = resp.b();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The body is read in 64 KB chunks until read returns -1, so a body of any size is
			// collected whole.
			byte[] buffer = new byte[64 * 1024];
			int len = is.read(buffer);
			while (len > 0) {
				baos.write(buffer, 0, len);
				len = is.read(buffer);
			}
			baos.flush();
			is.close();
			baos.close();
			result.put("bResp", baos.toByteArray());
		}

		byte[] bResp = (byte[]) result.get("bResp");
		// A reply without a body, including a 200 with an empty body, gains status and a
		// description. This way sendRequest can report the failure.
		if (bResp == null || bResp.length <= 0) {
			result.put("status", statusCode);
			result.put("description", getErrorDescription(statusCode));
		}
	}
	
	// Reverses the encoding with the same key and reads the bytes as UTF-8; an empty string throws
	// "Response is empty".
	private static String decodeResponse(byte[] bResp, String key) throws Throwable {
		byte[] destBuff = com.mob.tools.c.c.b(com.mob.tools.c.c.c(key), bResp);
		String strResp = new String(destBuff, "utf-8");
		if (TextUtils.isEmpty(strResp)) {
			throw new Throwable("Response is empty");
		}
		
		return strResp;
	}
	
	// The body must parse to a non-empty map whose status is an Integer. A missing or non-Integer
	// status throws the raw text, a status other than 200 throws the map with a description added,
	// and only 200 returns the map, whose result entry callers read.
	private static HashMap<String, Object> parseResult(String strResp) throws Throwable {
		final com.mob.tools.c.f flyingPigSerializer = new com.mob.tools.c.f();
		HashMap<String, Object> result = flyingPigSerializer.a(strResp);
		if (result == null || result.size() <= 0) {
			throw new Throwable("Response is empty");
		}

		Object status = result.get("status");
		if (status == null || !(status instanceof Integer)) {
			throw new Throwable(strResp);
		}
		int statusInt = (Integer) status;
		if (statusInt != 200) {
			result.put("description", getErrorDescription(statusInt));
			throw new Throwable(flyingPigSerializer.a(result));
		}
		return result;
	}
	
	// Looks up a string named srec_error_desc_ plus the code, e.g. srec_error_desc_402, and
	// returns it when j.b yields a positive id. Otherwise, or after logging any error, it returns
	// null.
	private static String getErrorDescription(int statusCode) {
		String desc = null;
		try {
			String descKey = "srec_error_desc_" + statusCode;
			int descId = j.b(com.mob.a_2.b(), descKey);
			if(descId > 0) {
				desc = com.mob.a_2.b().getString(descId);
			}
		} catch(Throwable t) {
			MilaLiaProvider.getShared().logError(t);
		}
		
		return desc;
	}
	
}
