/**
 * Stand-in for the share SDK's one-key share callback (cn.sharesdk.onekeyshare), the maker's
 * SDK, not to be had: lets the app change the parameters for the platform shared to.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
