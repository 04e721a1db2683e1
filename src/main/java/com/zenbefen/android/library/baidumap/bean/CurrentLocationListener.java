/*
 * Callbacks for a location lookup: the fix found, or failure.
 */
package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

public interface CurrentLocationListener {
    void onReceiveLocationSuccess(BDLocation location);

    void onReceiveLocationFail();
}
