/*
 * Sends the share text to a mail app: send joins the bundle's title, content and link through
 * ShareUtils.getContent, puts the result in an ACTION_SEND intent typed message/rfc822 and shows
 * it in a chooser, then closes the hosting activity.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

/**
 * Share target that hands the built text to an app answering an ACTION_SEND intent.
 */
public class Email extends IShare {

    public Email(Activity activity) {
        super(activity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_EMAIL;
    }

    @Override
    public String getName() {
        return getString(R.string.email_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        // The map entry is unboxed, so logoMap must hold SHARE_EMAIL; a missing key throws
        // NullPointerException.
        return logoMap.get(SharePlatform.SHARE_EMAIL);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String content = ShareUtils.getContent(mActivity, bundle.getString("title"), bundle.getString("content"), bundle.getString("content_url"));
        Intent data = new Intent(Intent.ACTION_SEND);
        data.putExtra(Intent.EXTRA_EMAIL, "");
        data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        data.putExtra(Intent.EXTRA_TEXT, content);
        // The message/rfc822 type limits the chooser to apps whose intent filters accept that MIME
        // type.
        data.setType("message/rfc822");
        mActivity.startActivity(Intent.createChooser(data, ""));
        // finishActivity runs right after the chooser starts, without waiting for the user to pick
        // an app.
        finishActivity();
    }

}
