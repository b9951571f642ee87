/*
 * Keeps session values and a video id counter in one lazily created l instance, built from
 * com.mob.a_2.b() and given the name MILALIA, with each getter and setter pair sharing one string
 * key. nextVideoId supplies the ids VideoRecord uses to name its files.
 */
package cn.milalia.core.biz;

import android.os.SystemClock;

import com.mob.tools.c.l;

import java.util.HashMap;

public class SessionStore {
	private static SessionStore instance;
	private l store;

	public static SessionStore getInstance() {
		if (instance == null) {
			instance = new SessionStore("MILALIA");
		}
		return instance;
	}

	private SessionStore(String name) {
		this.store = new l(com.mob.a_2.b());
		store.a(name, 1);
	}

	public String getPlatformNamesNoShow() {
		return store.b("sns_platformnamesnoshow");
	}

	public String getShowBindPhone() {
		return store.b("show_bind_phone");
	}

	public String getToken() {
		return store.b("token");
	}

	public void setToken(String token) {
		store.a("token", token);
	}

	public String getUserId() {
		return store.b("userid");
	}

	public void setUserId(String userid) {
		store.a("userid", userid);
	}

	public String getNickname() {
		return store.b("nickname");
	}

	public void setNickname(String nickname) {
		store.a("nickname", nickname);
	}

	public String getPassword() {
		return store.b("password");
	}

	public void setPassword(String password) {
		store.a("password", password);
	}

	public void setSignInUser(HashMap<String, Object> signInUser) {
		store.a("signInUser", signInUser);
	}

	public HashMap<String, Object> getSignInUser() {
		// A null from f stays null, and any other value is cast to HashMap without a check.
		Object obj = store.f("signInUser");
		return obj != null ? (HashMap) obj : null;
	}
	
	/**
	 * Removes authToken, userid, signInUser, nickname and password; token, videoId and the other
	 * keys are not touched.
	 */
	public void clearSession() {
		store.g("authToken");
		store.g("userid");
		store.g("signInUser");
		store.g("nickname");
		store.g("password");
	}
	
	public void setAuthToken(String authToken) {
		store.a("authToken", authToken);
	}
	
	public String getAuthToken() {
		return store.b("authToken");
	}

	/**
	 * When d yields 0 for videoId, the id is seeded from the gap between wall-clock time and
	 * uptime. In every case it is then incremented once, written back under videoId and returned,
	 * so a d result of 41 returns and stores 42.
	 */
	public long nextVideoId() {
		long id = store.d("videoId");
		if (id == 0) {
			id = Math.abs(System.currentTimeMillis() - SystemClock.uptimeMillis());
		}
		store.a("videoId", Long.valueOf(++id));
		return id;
	}

	public long getMinDuration() {
		return store.d("minDuration");
	}
}
