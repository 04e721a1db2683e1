package com.zenbefen.android.factory.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks for a login: opens the login module's screen and tells the listener when the login
 * succeeds ("AUTHORITY_LOGIN_SUCCESS" event). One login is awaited at a time.
 */
public class LoginUtil {
    private static LoginUtil instance;
    private Context context;
    /**
     * One login at a time: a new goLogin replaces a listener still waiting.
     */
    private ILoginListener listener;

    /** The one LoginUtil, now working for this context (the one told of the login). */
    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        // Each call replaces the context, so the last caller's context is the one told of the
        // login.
        instance.context = context;
        return instance;
    }

    public void goLogin(String sign, ILoginListener listener) {
        this.listener = listener;
        // Registered only while a login is awaited; the success event unregisters it.
        EventUtil.getInstance().register(this);
        Go2Util.goTo(context, Go2Util.join(sign, "Login", null), "", "", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        if (event != null && TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action)) {
            EventUtil.getInstance().unregister(this);
            // Cleared before the call, so a listener that starts another login keeps that new
            // listener.
            ILoginListener waiting = listener;
            listener = null;
            if (waiting != null) {
                waiting.onLoginSuccess(context);
            }
        }
    }
}
