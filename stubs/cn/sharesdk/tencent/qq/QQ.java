/**
 * Stand-in for the share SDK's QQ platform (cn.sharesdk.tencent.qq), the maker's SDK, not to be had:
 * its name, as Platform.getName() gives it.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
