/**
 * Stand-in for the maker SDK's SDK descriptor (com.mob.commons.f), not to be had: a is the SDK
 * version number (2.0.11, the version the SDK reports as "recver").
 */
package com.mob.commons;

public class f {

	public static int a = 20011;
}
