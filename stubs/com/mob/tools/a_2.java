/**
 * Stand-in for the maker SDK's page base under its obfuscated name (com.mob.tools.a_2), not to be
 * had: the same class as FakeActivity (all members live there), so a page or a result callback
 * made under either name fits where the other is asked for.
 */
package com.mob.tools;

public class a_2 extends FakeActivity {
}
