package com.zenbefen.android.util;

import android.support.v4.app.Fragment;

/**
 * Objects made from class names.
 */
public class ReflectUtil {

    /** A new fragment of the named class; null when there is no such fragment class. */
    public static Fragment getFragment(String className) {
        try {
            // Needs a public no-argument constructor. A class that is not a Fragment fails the
            // cast and also gives null.
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            LogUtil.i("no fragment " + className);
            return null;
        }
    }
}
