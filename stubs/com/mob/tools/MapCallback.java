/**
 * Stand-in for the maker SDK's page-result callback (com.mob.tools.MapCallback), not to be had:
 * receives the result map a page leaves when it closes. Every page (FakeActivity / a_2) is one.
 */
package com.mob.tools;

import java.util.HashMap;

public interface MapCallback {

	void onResult(HashMap<String, Object> result);
}
