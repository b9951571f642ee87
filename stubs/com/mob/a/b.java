/**
 * Stand-in for the maker SDK's phone verification (com.mob.a.b, readable twin
 * com.mob.login.PhoneVerifier), not to be had: asks for the country code and phone number in a
 * small form page; no SMS is sent. The callback gets -1 and {"country", "phone"} on OK, 0 and null
 * on cancel.
 */
package com.mob.a;

import com.mob.tools.MapCallback;

import java.util.HashMap;

public class b {

	/** Verification result: platform (0), result (-1 verified), data. */
	public static abstract class a_2 {
		protected abstract void a(int platform, int result, Object data);
	}

	public static void a(final a_2 callback) {
		Object[][] fields = {
			{"country", "国家代码", "86", FormPage.PHONE},
			{"phone", "手机号码", "", FormPage.PHONE},
		};
		FormPage.ask("手机验证", fields, new MapCallback() {
			public void onResult(HashMap<String, Object> res) {
				callback.a(0, res == null ? 0 : -1, res);
			}
		});
	}
}
