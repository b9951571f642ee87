/**
 * Stand-in for the maker SDK's logger declaration (com.mob.commons.d.b), not to be had: the
 * version and tag a logger (com.mob.tools.a.c) writes under.
 */
package com.mob.commons.d;

public abstract class b {

	/** SDK version */
	protected abstract int a();

	/** tag */
	protected abstract String b();

	/** "tag-version", the name a logger writes under. */
	@Override
	public String toString() {
		return b() + "-" + a();
	}
}
