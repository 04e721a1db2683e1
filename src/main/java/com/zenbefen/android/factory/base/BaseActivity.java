package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Base of the app's screens. The arguments come in the intent's Bundle extra "extra"; its "sign"
 * names the module whose config is module_data. A screen that registers itself on the event bus
 * hears the app's events in onEventMainThread until onDestroy, and a swipe to the right calls
 * left2Right.
 */
public class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // A screen started without the extra gets an empty Bundle, so bundle is never null and
        // sign is "" when absent.
        bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            bundle = new Bundle();
        }
        sign = bundle.getString("sign", "");
        module_data = ConfigureUtils.getModuleData(sign);
        fdb = Util.getFinalDb();
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        // Created here, before any touch reaches dispatchTouchEvent, which uses it with no null
        // check.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A right swipe must be more than twice as far across as up or down, and longer
                // than a third of the screen. On a 1080 px wide screen it needs over 360 px. e1 is
                // null when the down event was missed.
                if (e1 != null && e2.getX() - e1.getX() > 2 * Math.abs(e2.getY() - e1.getY())
                        && e2.getX() - e1.getX() > getResources().getDisplayMetrics().widthPixels / 3) {
                    left2Right();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the detector first. Only a swipe it acts on is kept from the views.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    /** A swipe from left to right: goes back. */
    protected void left2Right() {
        goBack();
    }

    public void goBack() {
        finish();
    }

    /**
     * Empty here; an override handles the events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
    }

    public void showToast(String msg) {
        CustomToast.showToast(this, msg);
    }

    /** type: the kind of message (0 plain, 100 notice, 101 failure, 102 success); the text is shown. */
    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg);
    }

    public void showToast(int resId, int type) {
        showToast(getString(resId), type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every screen leaves the bus here, so a subclass that registers needs no unregister of
        // its own.
        EventUtil.getInstance().unregister(this);
    }
}
