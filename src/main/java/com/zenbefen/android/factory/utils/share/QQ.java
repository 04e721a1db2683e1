/*
 * Shares through an HGQQShare wrapper. The constructor fetches the singleton and inits it with the
 * QQ app id. send can first write a drawable resource to a file, and toShare hands the bundle to
 * goShare and relays its result to the inherited shareListener. Sharing goes ahead whether or not
 * the image save succeeds.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.lib.HGQQShare;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.util.Map;

public class QQ extends IShare {
    private HGQQShare hgqqShare;

    public QQ(Activity activity) {
        super(activity);
        hgqqShare = HGQQShare.getInstance();
        hgqqShare.init(activity, Variable.TENCENT_ZONE_APP_ID);
    }

    public String getPlatSign() {
        return SharePlatform.SHARE_QQ;
    }

    /**
     * When the field is null, this creates a new HGQQShare and does not call init on it.
     */
    public HGQQShare getHGQQInstance() {
        if (hgqqShare == null) {
            hgqqShare = new HGQQShare();
        }
        return hgqqShare;
    }

    public String getName() {
        return getString(R.string.qq_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        return logoMap.get(SharePlatform.SHARE_QQ);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(final Bundle bundle) {
        // getInt returns 0 when "img_res" is absent, and 0 means there is no resource to save.
        int resId = bundle.getInt("img_res");
        if (resId != 0) {
            ShareCommonUtil.saveResToPath(mActivity, resId, new BitmapCompressUtil.ISaveImageListener() {

                @Override
                public void success(String path) {
                    // The saved file's path is stored in the bundle as "pic_path" before sharing,
                    // so it travels with the bundle to goShare.
                    bundle.putString("pic_path", path);
                    toShare(bundle);
                }

                @Override
                public void failed() {
                    // A failed save still shares, only without "pic_path".
                    toShare(bundle);
                }
            });
        } else {
            toShare(bundle);
        }


    }

    /**
     * 调用QQ分享，并将结果回调给shareListener
     */
    private void toShare(Bundle bundle) {
        hgqqShare.goShare(mActivity, bundle, new HGQQShare.QQShareListener() {

            @Override
            public void shareSuccess() {
                shareListener.shareSuccess();
            }

            @Override
            public void shareFail(String msg) {
                // The failure message from QQ is dropped, because shareListener.shareFail takes no
                // argument.
                shareListener.shareFail();
            }
        });
    }

}
