/*
 * Opens an SMS composer filled with the shared text. send first tries an ACTION_VIEW intent typed
 * vnd.android-dir/mms-sms, and if starting it throws, it falls back to ACTION_SENDTO on an smsto:
 * URI. The hosting activity closes only after one of the two starts succeeds.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

public class SMS extends IShare {
    public SMS(Activity activity) {
        super(activity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_MESSAGE;
    }

    @Override
    public String getName() {
        return getString(R.string.sms_plat);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        String content = ShareUtils.getContent(mActivity, bundle.getString("title"), bundle.getString("content"), bundle.getString("content_url"));
        try {
            Intent data = new Intent(Intent.ACTION_VIEW);
            // "sms_body" is the extra that messaging apps read as the draft text, and both
            // attempts set it.
            data.putExtra("sms_body", content);
            data.setType("vnd.android-dir/mms-sms");
            mActivity.startActivity(data);
            finishActivity();
        } catch (Exception e) {
            // This runs for any exception from the first attempt, including
            // ActivityNotFoundException when no app handles that type.
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.putExtra("sms_body", content);
                String smsto = "000";
                // The fixed recipient is percent-encoded and prefixed with "smsto:" to form the
                // data URI that ACTION_SENDTO matches on.
                smsto = "smsto:" + Uri.encode(smsto);
                intent.setData(Uri.parse(smsto));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                mActivity.startActivity(intent);
                finishActivity();
            } catch (Exception e1) {
                // If both attempts fail, the trace is printed and the activity stays open.
                e1.printStackTrace();
            }
        }
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        return logoMap.get(SharePlatform.SHARE_MESSAGE);
    }
}
