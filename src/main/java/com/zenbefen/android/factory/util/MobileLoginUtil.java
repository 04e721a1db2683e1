package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.net.Uri;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.constants.LoginBaseApi;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

/**
 * Mobile-number steps of the login, for a screen.
 */
public class MobileLoginUtil {
    private final Activity activity;

    /** Hears the answer of a step. */
    public interface IMobileLogin {
        void callBack(Object object);
    }

    private MobileLoginUtil(Activity activity) {
        this.activity = activity;
    }

    /** The steps for the screen; the check of a binding needs neither the database nor the login type. */
    public static MobileLoginUtil getInstance(Activity activity, FinalDb fdb, int loginType) {
        // Makes a new object on each call; it keeps only the activity, for the request and the
        // toast.
        return new MobileLoginUtil(activity);
    }

    /**
     * Asks the server whether the mobile number (of the platform, if one is given) is bound to
     * an account: the callback gets the bound number, or "" when it is free. A failed request
     * shows the connection error and calls nothing back.
     */
    public void checkBind(String mobile, String platform, final IMobileLogin callback) {
        // getUrl has already begun the query, so these are appended with "&".
        String url = ConfigureUtils.getUrl(LoginBaseApi.getCheckBind()) + "&mobile=" + Uri.encode(mobile)
                + "&platform=" + Uri.encode(platform);
        DataRequestUtil.getInstance(activity).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String bound = "";
                try {
                    // A missing field or a body that won't parse leaves bound at "", so the number
                    // reads as free.
                    bound = JsonUtil.parseJsonBykey(new JSONObject(response), "mobile");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the main thread.
                callback.callBack(bound == null ? "" : bound);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The callback is never called on failure, so a waiting screen can't rely on
                // hearing back.
                CustomToast.showToast(activity, activity.getString(R.string.error_connection));
            }
        });
    }
}
