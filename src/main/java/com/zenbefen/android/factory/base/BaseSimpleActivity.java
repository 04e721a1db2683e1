/*
 * Lays each screen out as a vertical column. The action bar, built from module_data, comes first,
 * then the content, which setContentView swaps in and stretches over the rest. Subclasses must
 * call super.onCreate before setting content.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.actionbar.BaseActionBar;

/**
 * A screen with the action bar above its content; the bar's back button goes back.
 */
public class BaseSimpleActivity extends BaseActivity implements BaseActionBar.OnMenuClickListener {
    protected BaseActionBar actionBar;
    private LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The superclass call makes root the window content; this class's own overload would add
        // root into itself.
        super.setContentView(root);
        initActionBar();
    }

    protected void initActionBar() {
        actionBar = BaseActionBar.of(this, module_data);
        actionBar.setOnMenuClickListener(this);
        root.addView(actionBar);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, root, false));
    }

    @Override
    public void setContentView(View view) {
        // Child 0 is the bar; dropping all the others lets a second call replace the content
        // instead of stacking it.
        while (root.getChildCount() > 1) {
            root.removeViewAt(1);
        }
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    public void onMenuClick(int id, View view) {
        if (id == BaseActionBar.BACK) {
            goBack();
        }
    }
}
