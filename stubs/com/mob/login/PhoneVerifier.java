/**
 * Stand-in for the maker SDK's phone verification under its readable name
 * (com.mob.login.PhoneVerifier, obfuscated twin com.mob.a.b), not to be had.
 */
package com.mob.login;

import com.mob.a.b;

public class PhoneVerifier {

	public abstract static class VerifyCallback extends b.a_2 {
		protected abstract void onResult(int platform, int code, Object res);

		@Override
		protected final void a(int platform, int result, Object data) {
			onResult(platform, result, data);
		}
	}

	public static void verify(VerifyCallback callback) {
		b.a(callback);
	}
}
