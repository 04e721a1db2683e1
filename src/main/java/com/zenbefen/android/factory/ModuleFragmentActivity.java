package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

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
        // With no fragment for this sign, the screen logs and closes instead of staying empty.
        if (fragment == null) {
            LogUtil.e("no fragment module " + sign);
            finish();
            return;
        }
        // A screen rebuilt by Android gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The fragment goes straight into the window's content view, so no layout is needed.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
