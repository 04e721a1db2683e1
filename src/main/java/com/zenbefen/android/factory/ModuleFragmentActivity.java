package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.LogUtil;

/**
 * The screen of a fragment module: shows the fragment of the module its "sign" names
 * (ConfigureUtils.getFragment), with the extra as the fragment's arguments.
 */
public class ModuleFragmentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = ConfigureUtils.getFragment(bundle);
        if (fragment == null) {
            LogUtil.e("no fragment module " + sign);
            finish();
            return;
        }
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment).commit();
    }
}
