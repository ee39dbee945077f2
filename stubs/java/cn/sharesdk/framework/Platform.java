// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): no social app is here, so share() reports a set outcome: system property sharesdk.outcome = complete (default) | cancel | error.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 1;

    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports the outcome on the main thread; on complete the listener gets what was shared. */
    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        // With no listener set, this stub returns without doing anything, whereas ShareSDK still
        // carries out the share and just has nobody to report to.
        if (l == null) {
            return;
        }
        final String outcome = System.getProperty("sharesdk.outcome", "complete");
        final HashMap<String, Object> res = new HashMap<String, Object>(params.params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("cancel".equals(outcome)) {
                    l.onCancel(Platform.this, ACTION_SHARE);
                } else if ("error".equals(outcome)) {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException(getName() + " is not installed"));
                } else {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
    }
}
