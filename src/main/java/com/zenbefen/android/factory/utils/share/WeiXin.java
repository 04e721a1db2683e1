/*
 * Shares to a WeChat chat through the WeChat open SDK. send registers the app id and stops with a
 * toast if WeChat is missing. It then takes a bitmap from the bundle's bytes, a file path, a
 * resource id or the app logo, in that order, and sends one of three message kinds: mini program,
 * plain image or web page. bmpToByteArray shrinks thumbnails under a byte limit and
 * buildTransaction tags each request, and WeiXinMoments reuses both.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class WeiXin extends IShare {
    /**
     * This is the target scene for every request built by this class's send. WXSceneSession
     * delivers to a chat.
     */
    int scene = SendMessageToWX.Req.WXSceneSession;
    int bitmapWidth = 100;
    int bitmapHeight = 100;
    boolean isFinish;// 分享后是否关闭activity

    public WeiXin(Activity activity) {
        super(activity);
        isFinish = true;
    }

    public WeiXin(Activity activity, boolean isFinish) {
        super(activity);
        this.isFinish = isFinish;
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_WEIXINFRIEND;
    }

    @Override
    public String getName() {
        return getString(R.string.wxchat_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> logoMap) {
        return logoMap.get(SharePlatform.SHARE_WEIXINFRIEND);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    @Override
    public void send(Bundle inBundle) {
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, ShareVariable.WEIXIN_APP_ID);
        // The app id is registered on this api instance before any request is sent through it.
        api.registerApp(ShareVariable.WEIXIN_APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast(R.string.install_wx_client, 100);
            // isFinish is checked only here, and this method never closes the activity after
            // sendReq.
            if (isFinish) {
                finishActivity();
            }
        } else {
            try {
                byte[] bis = inBundle.getByteArray("bitmap");
                // If the byte array gives no bitmap, the fallback chain runs: first "pic_path",
                // then "img_res", then ShareVariable.APP_LOGO when the id is 0.
                Bitmap bm = ImageUtils.bytes2Bitmap(bis);
                if (bm == null) {
                    if (!TextUtils.isEmpty(inBundle.getString("pic_path"))) {
                        bm = BitmapFactory.decodeFile(inBundle.getString("pic_path"));
                    } else {
                        int resId = inBundle.getInt("img_res");
                        if (resId == 0) {
                            resId = ShareVariable.APP_LOGO;
                        }
                        bm = ImageUtils.getBitMapFromResource(mActivity, resId);
                    }
                }
                String wx_share_is_bitmap = inBundle.getString("wx_share_is_bitmap");

                // A non-empty "miniProgram_id" takes priority over every other key, including
                // "wx_share_is_bitmap".
                if (!TextUtils.isEmpty(inBundle.getString("miniProgram_id"))) {//分享小程序
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = inBundle.getString("content_url"); // 兼容低版本的网页链接
                    miniProgramObj.userName = inBundle.getString("miniProgram_id");     // 小程序原始id
                    miniProgramObj.path = inBundle.getString("miniProgram_path");            //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = inBundle.getString("title");                    // 小程序消息title
                    msg.description = inBundle.getString("content");               // 小程序消息desc
                    if (bm != null) {
                        // The cover is squeezed to at most MINIPROGRAM_IMAGE_SIZE bytes. Without a
                        // bitmap the message is sent with no cover.
                        msg.thumbData = bmpToByteArray(bm, false, MINIPROGRAM_IMAGE_SIZE);            // 小程序消息封面图片
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    api.sendReq(req);
                } else {
                    // Only the exact string "1" selects an image share. Null or any other value
                    // sends a web page.
                    if (TextUtils.equals("1", wx_share_is_bitmap)) {
                        if (bm == null) {
                            // If every source above came up empty, this tries the app logo once
                            // more.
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
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = inBundle.getString("content_url");
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.description = inBundle.getString("content");
                        msg.title = inBundle.getString("title");

                        if (bm != null) {
                            msg.thumbData = bmpToByteArray(bm, false, IMAGE_SIZE);
                        }
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The prefix is "img" whenever "pic_path" is set, even though the payload
                        // here is a web page.
                        if (!TextUtils.isEmpty(inBundle.getString("pic_path"))) {
                            req.transaction = buildTransaction("img");
                        } else {
                            req.transaction = buildTransaction("webpage");
                        }
                        req.message = msg;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                }
            } catch (Exception e) {
                // Any failure while building or sending is printed and swallowed, and no listener
                // is told.
                e.printStackTrace();
            }
        }
    }

    /**
     * Byte limits for thumbData, enforced by bmpToByteArray: 12800 for mini-program covers and
     * 32768 for all other thumbnails.
     */
    public static final int MINIPROGRAM_IMAGE_SIZE = 12800;
    public static final int IMAGE_SIZE = 32768;

    /**
     * 将bmp转换成字节数组
     */
    protected byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle, int size) {
        // The bitmap is encoded once at JPEG quality 100, and the loop below shrinks it only if
        // that result exceeds size bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        Bitmap imageZoom = bmp;
        byte[] result;

        // Each pass re-encodes at the current quality and then lowers it by 10: 100 (repeated
        // once), 90, and so on down to 10. If quality 10 is still too large, the bitmap is halved
        // in width and height and quality starts again at 100. The loop stops as soon as an
        // encoding fits.
        while (output.toByteArray().length > size) {
            output.reset();
            imageZoom.compress(Bitmap.CompressFormat.JPEG, options, output);
            if (options > 10) {
                options -= 10;
            } else if (options <= 10) {
                Matrix matrix = new Matrix();
                matrix.setScale(0.5f, 0.5f);
                imageZoom = Bitmap.createBitmap(imageZoom, 0, 0, imageZoom.getWidth(), imageZoom.getHeight(), matrix, true);
                options = 100;
            }
        }

        // imageZoom is the caller's bmp only when no halving happened; otherwise it is the last
        // scaled copy.
        if (needRecycle) {
            imageZoom.recycle();
        }

        // result is the last encoding, the first one that fit within size bytes.
        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current time in milliseconds to the type, giving "img" followed by the
     * millisecond count. A null type gives just the number.
     */
    protected String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
