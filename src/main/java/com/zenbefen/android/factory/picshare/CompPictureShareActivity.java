/*
 * Builds a shareable picture card and shows a preview of it. The card layout is inflated off
 * screen and filled with the title, the app logo and name, a cover image loaded asynchronously
 * from "pic_url", and a QR code drawn from "content_url". Two flags, isLoaded and isEncode, record
 * when each of those two parts is done. nextAction renders only once both are true, so whichever
 * part finishes last starts the render. The rendered bitmap becomes the preview, and its PNG bytes
 * and saved path go into the bundle, which initParams marks with image-only entries; the share
 * menu leaves out message, email and picture platforms.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.zxingutil.CodeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 图片分享
 */
public class CompPictureShareActivity extends CompShareBaseActivity {
    private static final int QRCODE_IMG_WIDTH = 200;//转码后图片的大小
    private View contentLayout;

    private RoundedImageView ivIndexPic;
    private ImageView ivPicCard;

    /**
     * Set once the cover image has loaded, failed or was not requested; isEncode is set once the
     * QR code step has run, with or without an image.
     */
    private boolean isLoaded = false;
    private boolean isEncode = false;

    @Override
    protected void initView() {
        super.initView();
        ivPicCard=(ImageView)findViewById(R.id.share_pic_card);

        // The progress dialog stays up until rendering ends; onGenerateFinished dismisses it on
        // success and failure alike.
        if (null != bundle) {
            DialogUtil.showProgress(mActivity, getString(com.zenbefen.android.factory.compshare.R.string.picture_generating), false);
            // The decor view is passed only to resolve the root's layout params; attachToRoot
            // false keeps the card off screen.
            contentLayout = LayoutInflater.from(mActivity).inflate(R.layout.share_pic_content_card, (ViewGroup) getWindow().getDecorView(), false);
            setDataToView(contentLayout, bundle);

        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout;
    }

    @Override
    protected void initFuncPlats() {

    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        ArrayList<IShare> oriPlats = ShareUtils.getSharePlats(mActivity);
        ArrayList<IShare> plats = new ArrayList<>();
        // A null or empty source list yields an empty list, not null.
        if (oriPlats != null && oriPlats.size() > 0) {
            for (IShare plat : oriPlats) {
                // Message, email and picture targets are dropped; other platforms keep their
                // original order.
                if (TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_MESSAGE) ||
                        TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_EMAIL) ||
                        TextUtils.equals(plat.getPlatSign(), SharePlatform.SHARE_PICTURE)) {
                    continue;
                }
                plats.add(plat);
            }
        }
        return plats;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (bundle == null) bundle = new Bundle();
        bundle.putString("wx_share_is_bitmap", "1");
        bundle.putBoolean("only_image", true);
    }

    @Override
    protected void initIconSize() {
        // Four items fit per row across the screen width, less a 50-dip margin on each side.
        // Example: with WIDTH 1080, toDip(50) 150 and toDip(15) 45, layoutWidth is 780, itemWidth
        // is 195 and iconWidth is 195 - 90 = 105.
        int layoutWidth = Variable.WIDTH - ShareCommonUtil.toDip(50) * 2;
        itemPadding = ShareCommonUtil.toDip(15);
        itemWidth = layoutWidth / 4;
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }


    private void nextAction() {
        // The lock keeps the flag check and the start of generation together if the two callbacks
        // arrive on different threads.
        synchronized (this) {
            if (!isLoaded || !isEncode) {
                return;
            }
            // A millisecond timestamp gives each render its own file name.
            final String imagePath = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
            GeneratePictureManager.getInstance().setSavePath(imagePath)
                    .generate(contentLayout, new GeneratePictureManager.OnGenerateListener() {

                        @Override
                        public void onGenerateFinished(Throwable e, Bitmap bitmap, String imagePath) {
                            DialogUtil.dismissProgress();
                            // A thrown error and a missing bitmap both count as failure; the user
                            // is told and the screen closes.
                            if (e != null || bitmap == null) {
                                ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                                finish();
                            } else {
                                if (null != bundle) {
                                    // The bundle gets the card twice: as lossless PNG bytes under
                                    // "bitmap", and as the path reported by the generator under
                                    // "pic_path". That path is the callback parameter, which
                                    // shadows the local imagePath.
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] bitmapByte = baos.toByteArray();
                                    bundle.putByteArray("bitmap", bitmapByte);
                                    bundle.putString("pic_path", imagePath);
                                }
                                ivPicCard.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    private void setDataToView(View rootView, Bundle data) {
        // Kept in a field because the load callback sets its drawable later.
        ivIndexPic = (RoundedImageView) rootView.findViewById(R.id.pic_share_indexpic);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.pic_share_title);

        ImageView ivLogo = (ImageView) rootView.findViewById(R.id.pic_share_logo);
        TextView tvFrom = (TextView) rootView.findViewById(R.id.pic_share_from);
        ImageView ivQrcode = (ImageView) rootView.findViewById(R.id.pic_share_qrcode);

        ivLogo.setImageResource(R.drawable.app_logo);
        tvFrom.setText(Variable.APP_NAME);
        tvTitle.setText(data.getString("title"));

        final String imgUrl = data.getString("pic_url");
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    // The URL suffix alone picks the cast: a URL ending in "gif" must deliver a
                    // GifDrawable, and any other URL a Bitmap.
                    if (imgUrl.endsWith("gif")) {
                        GifDrawable glideGifDrawable = (GifDrawable) resource;
                        ivIndexPic.setImageDrawable(glideGifDrawable);
                    } else {
                        Bitmap resBit = (Bitmap) resource;
                        ivIndexPic.setImageBitmap(resBit);
                    }
                    isLoaded = true;
                    nextAction();
                }

                @Override
                public void onLoadFailed() {
                    // A failed load still marks the image step done, with a default cover, so the
                    // card is rendered anyway.
                    ivIndexPic.setImageResource(R.drawable.share_pic_cover_default);
                    isLoaded = true;
                    nextAction();
                }
            });

        } else {
            isLoaded = true;
            nextAction();
        }

        final String contentUrl = data.getString("content_url");
        if (!TextUtils.isEmpty(contentUrl)) {
            //二维码生成
            Bitmap image = CodeUtils.createImage(contentUrl, QRCODE_IMG_WIDTH, QRCODE_IMG_WIDTH, null);
            // A null QR image leaves the view as the layout defined it, yet the step is still
            // marked done.
            if (null != image) {
                ivQrcode.setImageBitmap(image);
            }

            isEncode = true;
            nextAction();

        } else {
            isEncode = true;
            nextAction();
        }
    }
}
