/*
 * Lets the user build an address from a picked region plus typed detail and hands it back as an
 * event. Tapping the region row starts the selection screen for a result under ADDRESSCALLBACK,
 * and onActivityResult splits the returned comma list into province, city and area and fills the
 * label. The save menu item checks both fields, joins the parts, posts an updateAddress EventBean
 * tagged with sign, then closes. The activity stays registered with EventUtil from onCreate until
 * onDestroy.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * 编辑个人信息里地址
 */
public class UpdateInfoCreateAddressActivity extends BaseSimpleActivity {
    private RelativeLayout create_address_selectaddress;
    private TextView create_address;
    private EditText create_address_detail;
    /**
     * Filled only from a selection result; together with the typed detail they form the saved
     * address.
     */
    private String province, city, area;
    /**
     * Request code matched in onActivityResult to recognise the selection screen's reply.
     */
    public static final int ADDRESSCALLBACK = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.usercenter0_update_address_layout);
        assignViews();
        EventUtil.getInstance().register(this);
        setListener();
    }

    private void assignViews() {
        create_address_selectaddress = (RelativeLayout) findViewById(R.id.create_address_selectaddress);
        create_address = (TextView) findViewById(R.id.create_address);
        create_address_detail = (EditText) findViewById(R.id.create_address_detail);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.user_create_address));
        TextView settingReport = Util.getNewTextView(mContext);
        settingReport.setText(getResources().getString(R.string.user_save));
        settingReport.setPadding(0, 0, Util.toDip(15), 0);
        settingReport.setGravity(Gravity.CENTER);
        // Module setting for the nav bar title color, with the global config value, white by
        // default, passed as its fallback.
        settingReport.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        settingReport.setTextSize(15);
        // The id 9 given here is the one onMenuClick reacts to.
        actionBar.addMenu(9, settingReport, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case 9:
                // The label is filled only by a selection result, so this check means a region has
                // been picked.
                if (Util.isEmpty(create_address.getText().toString())) {
                    showToast(getResources().getString(R.string.user_add_location));
                    return;
                }
                if (Util.isEmpty(create_address_detail.getText().toString())) {
                    showToast(getResources().getString(R.string.user_add_detail_location));
                    return;
                }
                // Parts are joined with no separator, e.g. province A, city B, an empty area and
                // detail 12 give AB12.
                String address = province + city + area + create_address_detail.getText().toString();
                EventUtil.getInstance().post(new EventBean(sign, "updateAddress", address));
                finish();
                break;
        }
    }

    private void setListener() {
        create_address_selectaddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not stay over the selection screen.
                Util.hideSoftInput(create_address_detail);
                Go2Util.startDetailActivityForResult(UpdateInfoCreateAddressActivity.this.mContext, null, sign, "UpdateInfoSelectAddress", null, null, ADDRESSCALLBACK);
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 地址设置完成后从SelectAddressAC回调过来
                case ADDRESSCALLBACK:
                    if (data != null) {
                        String address = data.getExtras().getString("address", "");
                        if (!TextUtils.isEmpty(address)) {
                            // String.split drops trailing empty fields, so P,C, yields two parts
                            // and P,, yields one; the length checks below turn missing parts into
                            // empty strings.
                            String[] place = address.split(",");
                            province = place[0];
                            if (place == null || place.length <= 1) {
                                city = "";
                            } else {
                                city = place[1];
                            }
                            if (place == null || place.length <= 2) {
                                area = "";
                                // With no area the label keeps only province and city, e.g. P,C,
                                // shows as P,C and P,, shows as P, with its comma.
                                create_address.setText(province + "," + city);
                            } else {
                                area = place[2];
                                create_address.setText(address);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so no events reach this activity after it is gone.
        EventUtil.getInstance().unregister(this);
    }
}
