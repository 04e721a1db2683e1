package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;

import java.util.Map;

/**
 * Navigation: a link made by join ("app://sign/ClassName?key=value") opens the screen
 * ClassName + "Activity" of the app's package for the module sign, and a module's own screen
 * (ModuleFragmentActivity) when ClassName is empty or the link is a bare sign; a web link opens in
 * the browser. The screen gets the bundle, with the sign and the link's values, as the extra
 * "extra".
 */
public class Go2Util {
    private static final String SCHEME = "app://";

    /** The link to the screen className of the module sign, with the values as its query. */
    public static String join(String sign, String className, Map<String, String> values) {
        Uri.Builder builder = Uri.parse(SCHEME + Uri.encode(sign) + "/" + Uri.encode(className)).buildUpon();
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build().toString();
    }

    /** Opens the item's own outlink, or the link when it has none. */
    public static void goTo(Context context, String link, String outlink, String title, Bundle bundle) {
        // An outlink wins over link.
        String target = TextUtils.isEmpty(outlink) ? link : outlink;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith(SCHEME)) {
            Uri uri = Uri.parse(target);
            // A given bundle is filled in place.
            Bundle extra = bundle == null ? new Bundle() : bundle;
            for (String key : uri.getQueryParameterNames()) {
                // Query values go in as strings and replace any value under the same key.
                extra.putString(key, uri.getQueryParameter(key));
            }
            String path = uri.getPath();
            // The path's slashes are dropped, so "/Detail" names DetailActivity.
            startDetailActivity(context, uri.getHost(), path == null ? "" : path.replace("/", ""), title, extra);
        } else if (target.contains("://")) {
            // Any other scheme goes to whichever app handles the link.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(target)), -1);
        } else {
            // Text without "://" is taken as a bare sign and opens that module's screen.
            startDetailActivity(context, target, "", title, bundle);
        }
    }

    /**
     * Opens the share screen for the module sign with the content in the bundle: the screen
     * className + "Activity", the app's own (CompShareBaseActivity) when className is null.
     */
    public static void goShareActivity(Context context, String sign, Bundle bundle, String className) {
        startDetailActivity(context, sign, className == null ? "CompShareBase" : className, null, bundle);
    }

    public static void startDetailActivity(Context context, String sign, String className, String title, Bundle bundle) {
        start(context, detailIntent(context, sign, className, title, bundle), -1);
    }

    /**
     * As startDetailActivity, for a result with the request code (the context must be an
     * Activity); an outlink opens instead when one is given.
     */
    public static void startDetailActivityForResult(Context context, String outlink, String sign, String className,
            String title, Bundle bundle, int requestCode) {
        if (!TextUtils.isEmpty(outlink)) {
            // The request code plays no part for an outlink.
            goTo(context, "", outlink, title, bundle);
            return;
        }
        start(context, detailIntent(context, sign, className, title, bundle), requestCode);
    }

    private static Intent detailIntent(Context context, String sign, String className, String title, Bundle bundle) {
        Bundle extra = bundle == null ? new Bundle() : bundle;
        // The sign always replaces one already in the bundle; the title does only when given.
        extra.putString("sign", sign);
        if (!TextUtils.isEmpty(title)) {
            extra.putString("title", title);
        }
        String screen = TextUtils.isEmpty(className) ? "ModuleFragment" : className;
        // Example: package "a.b" and className "Detail" give "a.b.DetailActivity".
        return new Intent().setClassName(context.getPackageName(),
                context.getPackageName() + "." + screen + "Activity").putExtra("extra", extra);
    }

    private static void start(Context context, Intent intent, int requestCode) {
        try {
            // A request code is used only from an Activity; otherwise this is a plain start.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    // A start from a context that is not an Activity needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // A screen that doesn't exist is logged, not thrown.
            LogUtil.e("no screen for " + intent);
        }
    }
}
