/**
 * Stand-in for the maker SDK's name/value pair (com.mob.tools.b.j), not to be had: form values,
 * file parts and headers for m.
 */
package com.mob.tools.b;

public class j<T> {

	public String a;
	public T b;

	public j(String name, T value) {
		this.a = name;
		this.b = value;
	}

	@Override
	public String toString() {
		return a + "=" + b;
	}
}
