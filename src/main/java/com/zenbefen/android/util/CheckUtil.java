package com.zenbefen.android.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class CheckUtil {
    /**
     * The whole string must match: "13812345678" passes, while a leading "+86" or any space fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    public static boolean checkPHONE(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }
}
