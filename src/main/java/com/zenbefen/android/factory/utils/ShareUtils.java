/*
 * Builds the share targets a screen offers and the texts a share carries. getSharePlats reads a
 * JSON array of platform names from the config map and turns each known name into its IShare
 * through create, keeping the config's order and dropping unknown names. getContent and
 * getShareContent only trim and join the strings they are given.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.LINE;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.SMS;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The app's share targets and texts.
 */
public class ShareUtils {

    /** The targets the config's share/platforms names (SharePlatform values), in its order. */
    public static ArrayList<IShare> getSharePlats(Activity activity) {
        ArrayList<IShare> plats = new ArrayList<IShare>();
        try {
            // "[]" is passed as the default for the share/platforms entry; it parses to an empty
            // array and so to no targets.
            JSONArray names = new JSONArray(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "share/platforms", "[]"));
            for (int i = 0; i < names.length(); i++) {
                // create gives null for a name no case matches; such names are skipped, so the
                // list holds only known targets.
                IShare plat = create(activity, names.getString(i));
                if (plat != null) {
                    plats.add(plat);
                }
            }
        } catch (Exception e) {
            // Text that is not a JSON array ends here with an empty list; a failure partway
            // through keeps the targets already added.
            e.printStackTrace();
        }
        return plats;
    }

    private static IShare create(Activity activity, String name) {
        // Each case builds a fresh target bound to the activity; switching on a String needs the
        // SharePlatform names to be compile-time constants.
        switch (name) {
            case SharePlatform.SHARE_WEIXINFRIEND:
                return new WeiXin(activity);
            case SharePlatform.SHARE_WEIXINTIMELINE:
                return new WeiXinMoments(activity);
            case SharePlatform.SHARE_QQ:
                return new QQ(activity);
            case SharePlatform.SHARE_EMAIL:
                return new Email(activity);
            case SharePlatform.SHARE_MESSAGE:
                return new SMS(activity);
            case SharePlatform.SHARE_LINE:
                return new LINE(activity);
            case SharePlatform.SHARE_PICTURE:
                return new PicShare(activity);
            default:
                return null;
        }
    }

    /** The share text: title, content and link, a line each, the empty ones left out. */
    public static String getContent(Context context, String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                // A newline goes only between parts, never first: title "A", content "" and url
                // "u" give "A\nu". The emptiness check runs before trim, so a part of only spaces
                // still adds an empty line.
                text.append(text.length() > 0 ? "\n" : "").append(part.trim());
            }
        }
        return text.toString();
    }

    /** The content a share carries for a brief: the brief trimmed, "" for none. */
    public static String getShareContent(String brief) {
        // Null becomes "", so callers never get null.
        return brief == null ? "" : brief.trim();
    }
}
