package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * Stand-in for the app's bridge to the QQ SDK's share (not served): without the QQ app a share
 * fails; with it, the share built from the bundle (title, content, content_url and the picture at
 * pic_path) is handed to QQ as a send intent, and the share succeeds.
 */
public class HGQQShare {
    /** The QQ app's package. */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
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
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.shareFail("QQ is not installed");
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE);
        share.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{bundle.getString("content"), bundle.getString("content_url")}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        share.putExtra(Intent.EXTRA_TEXT, text.toString());
        String picPath = bundle.getString("pic_path");
        if (!TextUtils.isEmpty(picPath) && new File(picPath).isFile()) {
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picPath)));
        } else {
            share.setType("text/plain");
        }
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            listener.shareFail("QQ cannot share");
            return;
        }
        listener.shareSuccess();
    }
}
