/**
 * Stand-in for the share SDK's Wechat platform (cn.sharesdk.wechat.friends), the maker's SDK, not to be had:
 * its name, as Platform.getName() gives it.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
