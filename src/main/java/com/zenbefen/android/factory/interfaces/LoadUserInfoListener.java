/*
 * Hears how a user-info load ended: success with the bean, or error.
 */
package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

public interface LoadUserInfoListener {
    void success(UserBean bean);

    void error();
}
