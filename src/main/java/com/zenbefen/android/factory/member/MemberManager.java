package com.zenbefen.android.factory.member;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The signed-in member held in memory.
 */
public class MemberManager {

    /**
     * Forgets the member: nothing of the user stays in memory.
     */
    public static void onUserInfoClear() {
        // Only these in-memory fields change, set to empty strings rather than null.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_NAME = "";
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_MOBILE = "";
        Variable.IS_BIND_MOBILE = false;
    }
}
