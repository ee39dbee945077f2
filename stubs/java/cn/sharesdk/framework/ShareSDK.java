// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the four platforms the app shares to; see Platform for the outcome.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized void initSDK(Context context) {
        if (platforms.isEmpty()) {
            Platform[] all = {new QQ(), new SinaWeibo(), new Wechat(), new WechatMoments()};
            for (Platform platform : all) {
                platforms.put(platform.getName(), platform);
            }
        }
    }

    /** Null for a platform this stand-in does not know. */
    public static synchronized Platform getPlatform(Context context, String name) {
        initSDK(context);
        return platforms.get(name);
    }
}
