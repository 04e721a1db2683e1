/*
 * Opens CompPictureShareActivity for picture sharing and passes the share bundle as the "extra"
 * extra after dropping its "bitmap" entry.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.picshare.CompPictureShareActivity;

import java.util.Map;

public class PicShare extends IShare {
    public PicShare(Activity activity) {
        super(activity);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_PICTURE;
    }

    @Override
    public String getName() {
        return getString(R.string.picture_share);
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        return logoMap.get(SharePlatform.SHARE_PICTURE);
    }

    @Override
    public void auth(AuthListener authListener, boolean isgetUserInfo) {
    }

    @Override
    public void send(Bundle bundle) {
        Intent data = new Intent(mActivity, CompPictureShareActivity.class);
        if (bundle != null) {
            // This removes the raw bitmap bytes from the caller's own bundle before it is
            // attached, so the intent carries only the other keys.
            bundle.remove("bitmap");
            data.putExtra("extra", bundle);
        }

        // With a null bundle the activity still starts, just without "extra". Unlike the text
        // targets, this method does not finish the hosting activity.
        mActivity.startActivity(data);

    }
}
