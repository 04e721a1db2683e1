package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;

/**
 * Helpers of the share screens.
 */
public class ShareCommonUtil {

    public static int toDip(int dp) {
        return SizeUtils.dp2px(dp);
    }

    /** Saves the drawable resource as a PNG in the picture folder and reports its path. */
    public static void saveResToPath(Activity activity, int resId, BitmapCompressUtil.ISaveImageListener listener) {
        // Any exception reports failed(), one thrown by listener.success included, so both
        // callbacks may run.
        try {
            Bitmap bitmap = ImageUtils.getBitMapFromResource(activity, resId);
            // The file name holds the resource id, so sharing the same resource again overwrites
            // the same file.
            String path = Util.getPicSavePath() + "share_" + resId + ".png";
            FileHelper.savBitmap(bitmap, path);
            listener.success(path);
        } catch (Exception e) {
            listener.failed();
        }
    }
}
