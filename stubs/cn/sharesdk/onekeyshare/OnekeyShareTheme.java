/**
 * Stand-in for the share SDK's one-key-share theme (cn.sharesdk.onekeyshare), the maker's SDK,
 * not to be had: the one theme this app picks.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
