/**
 * Stand-in for the share SDK's WechatMoments platform (cn.sharesdk.wechat.moments), the maker's SDK, not to be had:
 * its name, as Platform.getName() gives it.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
