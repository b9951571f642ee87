/**
 * Stand-in for the maker SDK's HTTP response callback (com.mob.tools.b.i), not to be had: m calls
 * it synchronously with the response, before the connection is closed.
 */
package com.mob.tools.b;

public interface i {

	void a(f response) throws Throwable;
}
