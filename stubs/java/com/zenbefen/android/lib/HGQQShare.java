package com.zenbefen.android.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the app's bridge to the QQ SDK (not served): it answers as a phone without QQ, so
 * a share fails with that message.
 */
public class HGQQShare {
    private static HGQQShare instance;

    /** Hears how a share ended. */
    public interface QQShareListener {
        void shareSuccess();

        void shareFail(String msg);
    }

    public static synchronized HGQQShare getInstance() {
        if (instance == null) {
            instance = new HGQQShare();
        }
        return instance;
    }

    /** Sets the app's QQ app id. */
    public void init(Activity activity, String appId) {
    }

    public void goShare(Activity activity, Bundle bundle, QQShareListener listener) {
        listener.shareFail("QQ is not installed");
    }
}
