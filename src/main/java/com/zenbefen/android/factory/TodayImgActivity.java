/*
 * Shows a cached image and lets the user open its link, save it to storage, or leave. onCreate
 * binds the three image views, wires them to this activity's onClick, then loads the image whose
 * location is stored in shared preferences under AD_IMG. The loaded bitmap is kept in mAdBitmap,
 * which the save action later writes to disk. The link comes from the global Variable.adBean, not
 * from the loaded image, and every exit goes through the overridden finish.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;

public class TodayImgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView adImg, adDownload, adBack;
    /**
     * Set by the image-load callback; the save action writes whatever it holds at click time.
     */
    private Bitmap mAdBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_mainlayout);
        assignViews();
        initViews();
        displayAd();
    }

    private void assignViews() {
        adImg = (ImageView) findViewById(R.id.ad_img);
        adDownload = (ImageView) findViewById(R.id.ad_download);
        adBack = (ImageView) findViewById(R.id.ad_back);
    }

    private void displayAd() {
        String cache_image = mSharedPreferenceService.get("AD_IMG", "");
        // The callback shows the bitmap and makes the save button visible only when a non-null
        // bitmap arrives.
        ImageLoaderUtil.loadingImg(mContext, cache_image, new LoadingImageListener() {

            @Override
            public <T> void onResourceReady(T resource) {
                mAdBitmap = (Bitmap) resource;
                if(mAdBitmap != null) {
                    adImg.setImageBitmap(mAdBitmap);
                    Util.setVisibility(adDownload,View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });

    }

    private void initViews() {
        adImg.setOnClickListener(this);
        adDownload.setOnClickListener(this);
        adBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_img) {
            // Tapping the image does nothing unless an ad with a non-empty outlink is set; only
            // then does it navigate and close.
            if (Variable.adBean != null) {
                String link = Variable.adBean.getAd_outlink();
                if (!TextUtils.isEmpty(link)) {
                    Go2Util.goTo(mContext, "", link, "", null);
                    finish();
                }
            }
        } else if (id == R.id.ad_download) {
            // Named after the current millisecond time; FILE_PATH is joined to it without a
            // separator, so it must end with one.
            String fileName = System.currentTimeMillis() + ".png";
            try {
                File f = new File(Variable.FILE_PATH);
                // Creates the folder on first save so the write below has a directory to land in.
                if (!f.exists()) {
                    f.mkdirs();
                }
                FileHelper.savBitmap(mAdBitmap, Variable.FILE_PATH + fileName);
                CustomToast.showToast(this, "图片已保存到"+Variable.FILE_PATH+fileName, Toast.LENGTH_SHORT);
                Util.updateGallery(mContext, Variable.FILE_PATH + fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ad_back) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after finish, so the exit uses the fade and slide animations rather than the
        // default.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
