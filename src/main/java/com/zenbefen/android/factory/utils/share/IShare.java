package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * A share target of the share screen: its sign, name and icon, and send, which hands the bundle's
 * content (title, content, content_url, pictures) to the target and tells the share listener how
 * it went when the target reports back.
 */
public abstract class IShare {
    /**
     * The share screen. Every helper below goes through it, so a target must only be used while
     * that screen is alive.
     */
    protected Activity mActivity;
    /**
     * Set from outside before send; it hears only from targets that report back.
     */
    public ShareListener shareListener;

    /** Hears the end of a share that reports back. */
    public interface ShareListener {
        void shareSuccess();

        void shareFail();
    }

    /** Hears a login through the target (no target of this app offers one). */
    public interface AuthListener {
    }

    public IShare(Activity activity) {
        mActivity = activity;
    }

    /**
     * Resolves against the share screen, so the texts follow the app's language.
     */
    protected String getString(int resId) {
        return mActivity.getString(resId);
    }

    protected void showToast(int resId, int type) {
        CustomToast.showToast(mActivity, resId, type);
    }

    /** Closes the share screen. */
    protected void finishActivity() {
        mActivity.finish();
    }

    public abstract String getPlatSign();

    public abstract String getName();

    /** The icon from the platforms' icons. */
    public abstract int getIcon(Map<String, Integer> logoMap);

    public abstract void auth(AuthListener authListener, boolean isGetUserInfo);

    public abstract void send(Bundle bundle);
}
