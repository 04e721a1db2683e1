/*
 * Downloads a skin package named by configuration, passes it to SkinManager, and offers static
 * helpers that build state-aware drawables, color lists and themed text from assets, resources or
 * JSON files on storage. getNewTheme downloads into SKIN_DIR and on success calls loadTheme, and
 * both report through one shared static ProgressDialog that their callbacks update and dismiss.
 * The view setters apply a resource at once and, when the context implements IDynamicNewView,
 * register the view with an attribute name and the resource. getString and getColor read
 * per-module JSON maps from storage, cache them in static maps, and fall back to app resources
 * looked up by name.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.theme.listener.IDynamicNewView;
import com.zenbefen.android.factory.ui.theme.listener.ILoaderListener;
import com.zenbefen.android.factory.ui.theme.loader.SkinManager;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ThemeUtil {

    /**
     * Base directory for the downloaded skin and its string/ and color/ JSON folders; every path
     * here is built by appending straight onto it, with no separator added.
     */
    private static final String SKIN_DIR = StorageUtils.getPath(BaseApplication.getInstance());
    public static final String SKIN_NAME = "HogeTheme.skin";
    public static final String STRING_DIR = "string/";
    public static final String COLOR_DIR = "color/";
    public static final String IMAGE_PNG = ".png";
    public static final String IMAGE_JPG = ".jpg";
    /**
     * Shared by getNewTheme's download callbacks and loadTheme's loader callbacks; each
     * getNewTheme call that starts a download replaces it, and it is dismissed on download error,
     * load success, load failure or a missing skin file.
     */
    private static ProgressDialog dialog;

    /**
     * Does nothing when the android_resources config value is empty; otherwise shows the progress
     * dialog and downloads that URL to SKIN_DIR as SKIN_NAME.
     */
    public static void getNewTheme(final Context mContext) {
        String themeUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "android_resources", "");
        if (!TextUtils.isEmpty(themeUrl)) {
            dialog = MMProgress.showProgressDlg(mContext, "", Util.getString(R.string.loading_theme), true, false, null);
            DataRequestUtil.getInstance(mContext).downLoad(themeUrl, SKIN_DIR, SKIN_NAME, new HGLNet.FileResponseListener() {
                @Override
                public void successResponse(File file) {
                    // The dialog is left open on this path; loadTheme changes its message and
                    // dismisses it when loading ends.
                    loadTheme(mContext);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // A failed download ends here, so the dialog is closed before the failure
                    // toast and loadTheme is never reached.
                    MMProgress.dismissProgress(dialog);
                    CustomToast.showToast(mContext, Util.getString(R.string.loading_theme_failure), Toast.LENGTH_SHORT, 101);
                }
            }, new HGLNet.ProgressResponseListener() {
                @Override
                public void progressResponse(int progress) {
                    // For progress 42 the message becomes the loading_theme2 text followed
                    // directly by "42%...", with no space inserted.
                    if (dialog != null) {
                        dialog.setMessage(Util.getString(R.string.loading_theme2) + progress + "%...");
                    }
                }
            });
        }
    }

    /**
     * Also callable on its own; when the skin file is absent it only dismisses the shared dialog
     * and shows the no-theme toast, otherwise SkinManager loads the file by absolute path and its
     * callbacks drive the dialog.
     */
    public static void loadTheme(final Context mContext) {
        final File skin = new File(SKIN_DIR + SKIN_NAME);
        if (!skin.exists()) {
            MMProgress.dismissProgress(dialog);
            CustomToast.showToast(mContext, Util.getString(R.string.no_theme), Toast.LENGTH_SHORT, 101);
        } else {
            SkinManager.getInstance().load(skin.getAbsolutePath(), new ILoaderListener() {
                @Override
                public void onStart() {
                    if (dialog != null) {
                        dialog.setMessage(Util.getString(R.string.switch_the_theme));
                    }
                }

                @Override
                public void onSuccess() {
                    MMProgress.dismissProgress(dialog);
                    CustomToast.showToast(mContext, Util.getString(R.string.handover_successful), Toast.LENGTH_SHORT, 101);

                }

                @Override
                public void onFailed() {
                    MMProgress.dismissProgress(dialog);
                    CustomToast.showToast(mContext, Util.getString(R.string.handover_failure), Toast.LENGTH_SHORT, 101);

                }
            });
        }
    }

    public static void restoreDefaultTheme(Context mContext) {
        // Acts only while an external skin is active; the success toast is shown before the
        // restore call runs.
        if (SkinManager.getInstance().isExternalSkin()) {
            CustomToast.showToast(mContext, Util.getString(R.string.restore_theme_success), Toast.LENGTH_SHORT, 101);
            SkinManager.getInstance().restoreDefaultTheme();
        }
    }

    /**
     * 纯色块背景
     *
     * @param view
     * @param color
     * @param corner
     */
    public static void setSolideBgWithoutPush(View view, int color, int corner) {
        view.setBackgroundDrawable(getDrawableOfSolide2(color, corner));
    }

    /**
     * The eight-value array holds an x and a y radius for each of the four corners, so corner 8
     * rounds every corner by 8 pixels; unlike getDrawableOfSolide there is no pressed state.
     */
    public static Drawable getDrawableOfSolide2(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return normal_drawable;
    }

    /**
     * 纯色块背景
     *
     * @param view
     * @param color
     * @param corner
     */
    public static void setSolideBg(View view, int color, int corner) {
        view.setBackgroundDrawable(getDrawableOfSolide(color, corner));
    }

    /**
     * Returns a selector that shows the given color normally and a fixed light gray while pressed
     * or selected, both with the same corners, through getButtonSelector without focus states.
     */
    public static Drawable getDrawableOfSolide(int color, int corner) {
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(color);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        GradientDrawable button_gd_pre = new GradientDrawable();
        button_gd_pre.setColor(0xffc6c6c6);
        button_gd_pre.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return getButtonSelector(button_gd_pre, normal_drawable);
    }

    public static Drawable getDrawable(int imagename) {
        // The id is resolved through SkinManager rather than the app's own Resources.
        return SkinManager.getInstance().getDrawable(imagename);
    }

    /**
     * 纯色空心框
     *
     * @param view
     * @param color
     * @param corner
     */
    public static void setStrokeBg(View view, int color, int corner) {
        view.setBackgroundDrawable(getDrawableOfStroke(color, corner));
    }

    public static Drawable getDrawableOfStroke(int color, int corner) {
        // Transparent fill with an outline whose width is Util.toDip(1.0F) in the given color.
        GradientDrawable normal_drawable = new GradientDrawable();
        normal_drawable.setColor(Color.TRANSPARENT);
        normal_drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        normal_drawable.setStroke(Util.toDip(1.0F), color);
        return normal_drawable;
    }

    /**
     * 设置图片
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setAssetsDrawable(Context mContext, View view, String rid, int defaule) {
        // Appending .png here means "icon" and "icon.png" load the same asset and register under
        // the same suffixed name.
        if (!rid.endsWith(".png")) {
            rid += ".png";
        }
        Drawable drawable = getDrawableFromAssets(rid);
        // ImageViews receive the drawable as their image; any other view receives it as its
        // background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        // Registration uses the suffixed asset name with 0 as the last argument.
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "assetsDrawable", rid, 0);
        }
    }

    /**
     * 设置TabIcon
     *
     * @param mContext
     * @param view
     * @param module_Id
     */
    public static void setTabSelector(Context mContext, ImageView view, String module_Id) {
        // Pressed, selected, focused and checked states show the press asset and all others the
        // plain one; for module id 7 that is module_7_press.png and module_7.png, since .png is
        // appended when the bitmap is read.
        view.setImageDrawable(getSelecorDrawableByAssets("module_" + module_Id + "_press",
                "module_" + module_Id));
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "tabselector", module_Id, ImageLoaderUtil.loading_50);
        }
    }

    /**
     * 加载Gif图片
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setGifResource(Context mContext, View view, int rid) {
        // Only ImageViews are loaded, while the registration below runs for any view when the
        // context implements IDynamicNewView.
        if (view instanceof ImageView) {
            ImageLoaderUtil.loadingImg(mContext, rid, (ImageView) view, 0);
        }
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "gif", rid);
        }
    }

    /**
     * Loads like setGifResource but through HGLImageLoader and without registering the view.
     */
    public static void loadGif(Context mContext, View view, int rid) {
        if (view instanceof ImageView) {
            HGLImageLoader.loadingGifImg(mContext, rid, (ImageView) view);
        }
    }

    /**
     * 设置src属性
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setImageResource(Context mContext, ImageView view, int rid) {
        view.setImageResource(rid);
        // Registered under "src", matching setImageResource, so the attribute name pairs with this
        // resource id.
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "src", rid);
        }
    }

    /**
     * 设置background属性。默认背景 加载
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setBackground(Context mContext, View view, int rid) {
        view.setBackgroundResource(rid);
        // Registered under "background" with the same resource id just applied.
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "background", rid);
        }
    }

    /**
     * 设置TextColor属性
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setTextColor(Context mContext, TextView view, int rid) {
        // Reading a ColorStateList keeps a selector resource's per-state colors; a plain color
        // resource gives a single-color list.
        view.setTextColor(mContext.getResources().getColorStateList(rid));
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "textColor", rid);
        }
    }

    /**
     * 设置DrawableLeft属性
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setDrawableLeft(Context mContext, TextView view, int rid) {
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; the other three slots from getCompoundDrawables (left, top, right,
        // bottom order) are passed back so only the left one changes.
        Drawable drawable = mContext.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, myImage[1], myImage[2], myImage[3]);
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "drawableLeft", rid);
        }
    }

    /**
     * 设置DrawableTop属性
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setDrawableTop(Context mContext, TextView view, int rid) {
        Drawable drawable = mContext.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        // Index 1 is the top slot; indices 0, 2 and 3 are handed back unchanged.
        view.setCompoundDrawables(myImage[0], drawable, myImage[2], myImage[3]);
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "drawableTop", rid);
        }
    }

    /**
     * 设置DrawableRight属性
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setDrawableRight(Context mContext, TextView view, int rid) {
        Drawable drawable = mContext.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        // Index 2 is the right slot; the other three slots are kept.
        view.setCompoundDrawables(myImage[0], myImage[1], drawable, myImage[3]);
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "drawableRight", rid);
        }
    }

    /**
     * 设置DrawableBottom属性
     *
     * @param mContext
     * @param view
     * @param rid
     */
    public static void setDrawableBottom(Context mContext, TextView view, int rid) {
        Drawable drawable = mContext.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] myImage = view.getCompoundDrawables();
        // Index 3 is the bottom slot; the first three slots are kept.
        view.setCompoundDrawables(myImage[0], myImage[1], myImage[2], drawable);
        if (mContext instanceof IDynamicNewView) {
            ((IDynamicNewView) mContext).dynamicAddView(view, "drawableBottom", rid);
        }
    }

    /**
     * 获取textcolor selector
     *
     * @param pressed
     * @param normal
     * @return
     */
    public static ColorStateList getTextColorSelector(int pressed, int normal) {
        // colors[i] pairs with states[i], and ColorStateList takes the first entry whose states
        // all match: pressed and enabled gives pressed, enabled and focused gives pressed, any
        // other enabled view gives normal, a disabled focused view gives pressed, and everything
        // else gives normal.
        int[] colors = new int[]{
                pressed, pressed, normal, pressed, normal, normal
        };
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_window_focused},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }


    /**
     * 获取button state selector
     *
     * @param pressed
     * @param normal
     * @return
     */
    public static StateListDrawable getButtonSelector(Drawable pressed, Drawable normal) {
        return getButtonSelector(pressed, normal, false);
    }


    /**
     * 获取button state selector
     *
     * @param pressed
     * @param normal
     * @return
     */
    public static StateListDrawable getButtonSelector(Drawable pressed, Drawable normal, boolean canFocused) {
        // StateListDrawable uses the first added state set that matches, so the empty wildcard set
        // must be added last or it would hide every pressed entry.
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            // With canFocused, focused and checked also show the pressed drawable, added ahead of
            // the other entries.
            if (canFocused) {
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressed);
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressed);
            }
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressed);
            stateListDrawable.addState(new int[]{}, normal);
        } catch (Exception e) {
            // If adding a state throws, entries added before it stay and the default_pic asset
            // becomes the wildcard; a second failure is ignored and leaves the list as it is.
            try {
                stateListDrawable.addState(new int[]{}, getDrawableFromAssets("default_pic"));
            } catch (Exception e1) {
            }
        }
        return stateListDrawable;
    }


    public static StateListDrawable getSelecorDrawableByAssets(String pressedname,
                                                               String normalname) {
        Drawable pressed = getDrawableFromAssets(pressedname);
        Drawable normal = getDrawableFromAssets(normalname);
        // canFocused is true here, so tab icons also switch on focused and checked.
        return getButtonSelector(pressed, normal, true);
    }

    /**
     * A missing or undecodable asset gets the loading_50 resource instead of null, so callers
     * always receive a drawable.
     */
    public static Drawable getDrawableFromAssets(String rid) {
        Drawable drawable;
        Bitmap bitmap = getBitmapFromAssets(rid);
        if (bitmap != null) {
            byte[] chunk = bitmap.getNinePatchChunk();
            // Bitmaps without a valid nine-patch chunk become plain BitmapDrawables; only chunked
            // ones become stretchable.
            if (!NinePatch.isNinePatchChunk(chunk)) {
                return new BitmapDrawable(bitmap);
            } else {
                // An empty padding Rect and a null source name are passed to the nine-patch
                // drawable.
                drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        drawable = BaseApplication.getInstance().getResources().getDrawable(ImageLoaderUtil.loading_50);
        return drawable;
    }

    /**
     * 获取图片
     *
     * @return
     */
    public static Bitmap getBitmapFromAssets(String rid) {
        // Same suffix rule as setAssetsDrawable, so names may be given with or without .png.
        if (!rid.endsWith(".png")) {
            rid += ".png";
        }
        InputStream is = null;
        Bitmap bmp = null;
        // Any exception while opening or decoding leaves bmp null, which getDrawableFromAssets
        // treats as the fallback case; the stream is closed in finally on both outcomes.
        try {
            is = BaseApplication.getInstance().getResources().getAssets().open(rid);
            bmp = ImageUtils.getBitMapFromInputStream(is);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bmp;

    }

    public static void recycleBitmap(Bitmap bm) {
        // After recycle the bitmap must not be drawn or reused by any holder.
        if (bm != null) {
            bm.recycle();
        }
    }


    /**
     * Per-module caches keyed by sign: a module's JSON is read from storage once and then served
     * from memory, while a module whose map comes back null is read again on each call.
     */
    public static Map<String, Map<String, String>> stringMap = new HashMap<>();
    public static Map<String, Map<String, String>> colorMap = new HashMap<>();

    /**
     * For sign "news" the file is SKIN_DIR + "string/module_news.json"; a key missing or empty
     * there falls back to the app string resource whose name equals key, found through
     * ReflectResourceUtil.
     */
    public static String getString(Context c, String sign, String key) {
        Map<String, String> map = stringMap.get(sign);
        if (map == null) {
            map = ConfigureUtils.toMap(FileHelper.readFromSDCard(SKIN_DIR + STRING_DIR + "module_" + sign + ".json"));
            if (map != null) {
                stringMap.put(sign, map);
            }
        }

        String str = ConfigureUtils.getMultiValue(map, key, "");
        if (TextUtils.isEmpty(str)) {
            str = c.getString(ReflectResourceUtil.getStringId(c, key));
        }

        return str;
    }


    public static void setTextFont(Context mContext, TextView view) {

        try {
            // Does nothing unless Variable.HAS_NEW_FONT is set; the font path comes from the
            // font_path string and is opened from assets, creating a new Typeface on each call.
            if (Variable.HAS_NEW_FONT) {
                if (view != null) {
                    Typeface mtf = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_path));
                    view.setTypeface(mtf);
                }

            }
        } catch (Exception e) {
            // A failure such as a missing font file is only printed, and the view keeps its
            // current typeface.
            e.printStackTrace();
        }
    }


    /**
     * Mirrors getString with the color/ folder and colorMap as cache.
     */
    public static int getColor(Context c, String sign, String key) {
        Map<String, String> map = colorMap.get(sign);
        if (map == null) {
            map = ConfigureUtils.toMap(FileHelper.readFromSDCard(SKIN_DIR + COLOR_DIR + "module_" + sign + ".json"));
            if (map != null) {
                colorMap.put(sign, map);
            }
        }

        int color;
        String colorstr = ConfigureUtils.getMultiValue(map, key, "");

        if (!TextUtils.isEmpty(colorstr)) {
            // Color.parseColor accepts forms like "#FF3366" or "#80FF3366"; a value it cannot
            // parse throws IllegalArgumentException out of this method.
            color = Color.parseColor(colorstr);
        } else {
            // With no skin value, the app color resource named by key is used.
            color = c.getResources().getColor(ReflectResourceUtil.getColorId(c, key));
        }

        return color;
    }


    /**
     * 获取单色drawable
     *
     * @param mainColor
     * @return
     */
    public static ColorDrawable getColorDrawable(int mainColor) {
        return new ColorDrawable(mainColor);
    }

    public static ClipDrawable getClipDrawable(Drawable drawable, int gravity, int orientiaon) {
        // orientiaon takes ClipDrawable.HORIZONTAL or VERTICAL; the shown part follows the level,
        // from 0 to 10000.
        return new ClipDrawable(drawable, gravity, orientiaon);
    }

    public static ScaleDrawable getScaleDrawable(Drawable drawable, int gravity, int scaleWidth, int scaleHeight) {
        // The int sizes widen to the constructor's float scale values; ScaleDrawable also sizes
        // its content from its level.
        return new ScaleDrawable(drawable, gravity, scaleWidth, scaleHeight);
    }

    public static LayerDrawable getLayerDrawable(ProgressBar progressBar, int progressColor, int backColor) {
        // The cast needs the bar's progress drawable to be a LayerDrawable; layer count and order
        // are kept, and the result is returned, not installed on the bar.
        LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        Drawable[] outDrawables = new Drawable[progressDrawable.getNumberOfLayers()];
        for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++) {
            // Layers are matched by id rather than position, so themes that order layers
            // differently still map correctly.
            switch (progressDrawable.getId(i)) {
                case android.R.id.background:
                    // The background layer becomes a solid backColor fill.
                    outDrawables[i] = getColorDrawable(backColor);
                    break;
                case android.R.id.progress:
                    // A scale layer on newer themes, a clip layer on older ones such as the app's.
                    Drawable scaleDrawable = progressDrawable.getDrawable(i);
                    Drawable drawable = getColorDrawable(progressColor);
                    // Left gravity with horizontal orientation makes the color fill from the left
                    // as progress grows.
                    ClipDrawable proDrawable = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    // Copying the old layer's level keeps the current fill; level 5000 of 10000
                    // shows half the bar.
                    proDrawable.setLevel(scaleDrawable.getLevel());
                    outDrawables[i] = proDrawable;
                    break;
                default:
                    // Other layers, such as the secondary progress, are kept as they are.
                    outDrawables[i] = progressDrawable.getDrawable(i);
                    break;
            }
        }
        // The caller must pass this to setProgressDrawable for the new colors to appear.
        return new LayerDrawable(outDrawables);
    }
}
