package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class LINE extends IShare {
    public LINE(Activity activity) {
        super(activity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_LINE;
    }

    @Override
    public String getName() {
        return "LINE";
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        return logoMap.get(SharePlatform.SHARE_LINE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(final Bundle bundle) {
        String content = ShareUtils.getContent(mActivity, bundle.getString("title"), bundle.getString("content"), bundle.getString("content_url"));
        try {
            // URLEncoder applies form encoding, so a space becomes "+" and "/" becomes "%2F",
            // which keeps the whole text after the fixed prefix.
            String lineUrl = "line://msg/text/" + URLEncoder.encode(content, "UTF-8");
            Uri uri = Uri.parse(lineUrl);
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(shareIntent);
            finishActivity();
        } catch (UnsupportedEncodingException e) {
            // After an encoding failure, or any other exception in the last catch, finishActivity
            // is never reached and the hosting activity stays open.
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mActivity, ResourceUtils.getString(R.string.share_line_check));
            finishActivity();
        } catch (Exception e) {

        }
    }
}
