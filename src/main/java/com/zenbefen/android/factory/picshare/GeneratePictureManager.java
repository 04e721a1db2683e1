package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.file.FileHelper;

/**
 * Renders a view that is not on screen into a bitmap and a PNG file.
 */
public class GeneratePictureManager {
    private static final GeneratePictureManager instance = new GeneratePictureManager();
    /**
     * Shared by every caller of the single instance; set it before each generate.
     */
    private String savePath;

    /** Hears the bitmap and the file of a render, or its error. */
    public interface OnGenerateListener {
        void onGenerateFinished(Throwable e, Bitmap bitmap, String imagePath);
    }

    public static GeneratePictureManager getInstance() {
        return instance;
    }

    public GeneratePictureManager setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Lays the view out at its own width (else the screen's) and its natural height, draws it and
     * writes the PNG to the save path.
     */
    public void generate(View view, OnGenerateListener listener) {
        // Copied once, so the listener gets the path that was written even if setSavePath runs
        // meanwhile.
        String path = savePath;
        try {
            // Only a fixed width counts: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative and
            // fall back to Variable.WIDTH.
            int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                    ? view.getLayoutParams().width : Variable.WIDTH;
            // An UNSPECIFIED height lets the view take its whole content height, not the screen's.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // A measured width or height of 0 makes createBitmap throw; the error reaches the
            // listener.
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            FileHelper.savBitmap(bitmap, path);
            listener.onGenerateFinished(null, bitmap, path);
        } catch (Throwable e) {
            listener.onGenerateFinished(e, null, path);
        }
    }
}
