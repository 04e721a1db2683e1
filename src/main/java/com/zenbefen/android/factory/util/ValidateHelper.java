package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/**
 * Checks the API's replies.
 */
public class ValidateHelper {

    /** As isHogeValidData: the reply is data, not empty and not an error object. */
    public static boolean isValidData(Context context, String response) {
        return isHogeValidData(context, response);
    }

    /**
     * False for an empty reply and for an error object ({"ErrorCode", "ErrorText"}), whose text
     * is shown; true otherwise.
     */
    public static boolean isHogeValidData(Context context, String response) {
        // The text "null", with spaces around it allowed, counts as empty.
        if (TextUtils.isEmpty(response) || "null".equals(response.trim())) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(response);
            // Either key alone marks an error; with no ErrorText the toast text is "".
            if (obj.has("ErrorCode") || obj.has("ErrorText")) {
                CustomToast.showToast(context, obj.optString("ErrorText"));
                return false;
            }
        } catch (Exception e) {
            // not an object: arrays and text are data
        }
        return true;
    }
}
