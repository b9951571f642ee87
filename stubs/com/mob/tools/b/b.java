/**
 * Stand-in for the maker SDK's raw HTTP request body (com.mob.tools.b.b), not to be had: the bytes
 * m sends as the body of a raw POST.
 */
package com.mob.tools.b;

public class b {

	byte[] data = new byte[0];

	public void a(byte[] data) {
		this.data = data;
	}
}
