/*
 * Shares to WeChat Moments. It inherits thumbnail compression and transaction tags from WeiXin but
 * overrides send with its own flow. The bitmap is chosen the same way as in WeiXin. A ShareBean
 * with a smallprogram picture forces an image share; otherwise "only_image" chooses between an
 * image and a web page, with a 100x100 thumbnail.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeiXinMoments extends WeiXin {

    /**
     * This field hides WeiXin's scene. send here reads this one, so requests go to the timeline.
     */
    int scene = SendMessageToWX.Req.WXSceneTimeline;

    public WeiXinMoments(Activity activity) {
        super(activity);
        isFinish = true;
    }

    public WeiXinMoments(Activity activity, boolean isFinish) {
        super(activity);
        // super(activity) has already set isFinish to true, and this constructor overwrites it
        // with the caller's value.
        this.isFinish = isFinish;
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINTIMELINE;
    }

    @Override
    public String getName() {
        return getString(R.string.wxmonent_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        return logoMap.get(SharePlatform.SHARE_WEIXINTIMELINE);
    }

    @Override
    public void send(Bundle userBundle) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID);
        api.registerApp(ShareVariable.WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast(R.string.install_wx_client, 100);
            if (isFinish) {
                finishActivity();
            }
        } else {
            try {
                byte[] bis = userBundle.getByteArray("bitmap");
                Bitmap bm = ImageUtils.bytes2Bitmap(bis);
                if (bm == null) {
                    if (!TextUtils.isEmpty(userBundle.getString("pic_path"))) {
                        bm = BitmapFactory.decodeFile(userBundle.getString("pic_path"));
                    } else {
                        int resId = userBundle.getInt("img_res");
                        if (resId == 0) {
                            resId = ShareVariable.APP_LOGO;
                        }
                        bm = ImageUtils.getBitMapFromResource(mActivity, resId);
                    }
                }
                try {
                    // A ShareBean under "mxushare_bean" with a non-empty smallprogram picture
                    // sends the bitmap as an image and returns early. Any exception here, such as
                    // a failed cast, falls through to the normal path.
                    ShareBean shareBean = (ShareBean) userBundle.getSerializable("mxushare_bean");
                    if (shareBean != null && !TextUtils.isEmpty(shareBean.getSmallprogram_pic())) {
                        if (bm == null) {
                            bm = ImageUtils.getBitMapFromResource(mActivity, ShareVariable.APP_LOGO);
                        }
                        WXImageObject imgobj = new WXImageObject(bm);

                        WXMediaMessage msg = new WXMediaMessage(imgobj);
                        msg.thumbData = bmpToByteArray(bm, false, IMAGE_SIZE);
                        msg.mediaObject = imgobj;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                        return;
                    }
                } catch (Exception e) {
                }
                // "only_image" defaults to false, so a missing key sends a web page.
                boolean isImageOnly = userBundle.getBoolean("only_image", false);
                WXMediaMessage msg;
                if (isImageOnly) {//只分享图片
                    WXImageObject imgObj = new WXImageObject(bm);
                    msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                } else {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = userBundle.getString("content_url");
                    msg = new WXMediaMessage(webpage);
                    msg.description = userBundle.getString("content");
                    msg.title = userBundle.getString("title");
                }
                Bitmap thumbBmp = null;
                if (bm != null) {
                    // The thumbnail is stretched to exactly 100x100. bm is recycled right after,
                    // so nothing below this point may read it.
                    thumbBmp = Bitmap.createScaledBitmap(bm, 100, 100, true);
                    bm.recycle();
                }
                // Without any bitmap the message is sent with no thumbnail.
                if (thumbBmp != null)
                    msg.thumbData = bmpToByteArray(thumbBmp, false, IMAGE_SIZE);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The "img" prefix needs both only_image and a "pic_path"; every other case uses
                // "webpage".
                if (isImageOnly && !TextUtils.isEmpty(userBundle.getString("pic_path"))) {
                    req.transaction = buildTransaction("img");
                } else {
                    req.transaction = buildTransaction("webpage");
                }
                req.message = msg;
                req.scene = scene;

                api.sendReq(req);

            } catch (Exception e) {
                // Failures are printed and swallowed. This send closes the activity only on the
                // not-installed path.
                e.printStackTrace();
            }
        }
    }
}
