package com.zenbefen.android.factory.ui.theme.loader;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.ui.theme.listener.ILoaderListener;

/**
 * The app's skin: a package (an apk of resources) whose drawables replace the app's own of the
 * same name while it is loaded.
 */
public class SkinManager {
    private static final SkinManager instance = new SkinManager();
    private Resources skinResources;
    private String skinPackage;

    public static SkinManager getInstance() {
        return instance;
    }

    /** Loads the skin package at the path on a worker thread; the listener hears on the main thread. */
    public void load(final String path, final ILoaderListener listener) {
        // onStart is heard at once, on the caller's thread.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean loaded = false;
                try {
                    Resources app = BaseApplication.getInstance().getResources();
                    // getPackageArchiveInfo returns null for a file it can't read;
                    // info.packageName then throws into the catch.
                    PackageInfo info = BaseApplication.getInstance().getPackageManager().getPackageArchiveInfo(path, 0);
                    // Any reflection failure also lands in the catch: onFailed is heard, and the
                    // previous skin stays loaded.
                    AssetManager assets = AssetManager.class.newInstance();
                    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
                    Resources resources = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
                    // Both fields are set under the lock together, so getDrawable never pairs a
                    // package with the wrong resources.
                    synchronized (SkinManager.this) {
                        skinPackage = info.packageName;
                        skinResources = resources;
                    }
                    loaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = loaded;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }).start();
    }

    public synchronized boolean isExternalSkin() {
        return skinResources != null;
    }

    /** Back to the app's own drawables. */
    public synchronized void restoreDefaultTheme() {
        skinResources = null;
        skinPackage = null;
    }

    /** The skin's drawable of the same name as the app's resource, else the app's. */
    public synchronized Drawable getDrawable(int resId) {
        Resources app = BaseApplication.getInstance().getResources();
        if (skinResources != null) {
            // The match is by entry name only; an id of 0 means the skin lacks that drawable, and
            // the app's own is used.
            int id = skinResources.getIdentifier(app.getResourceEntryName(resId), "drawable", skinPackage);
            if (id != 0) {
                return skinResources.getDrawable(id);
            }
        }
        return app.getDrawable(resId);
    }
}
