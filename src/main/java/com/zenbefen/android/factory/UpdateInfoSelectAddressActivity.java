/*
 * Picker window using the AnimBottom window animation and the full display width, with three
 * linked wheels for province, city and district. Its data comes from the base class's
 * initProvinceDatas: an array of provinces, cities keyed by province name, and districts keyed by
 * city name. Turning the province wheel rebuilds the city wheel, which in turn rebuilds the
 * district wheel; each rebuild resets the wheel below to its first item and updates the shared
 * mCurrent fields. Submit packs those fields into a comma-joined address plus ids and returns them
 * with RESULT_OK, while cancel just closes.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zenbefen.android.factory.adapter.CitysWheelAdapter;
import com.zenbefen.android.factory.address.CityModel;
import com.zenbefen.android.factory.address.DistrictModel;
import com.zenbefen.android.factory.address.SelectAddressModuleBaseActivity;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factory.wheel.WheelView2;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;

public class UpdateInfoSelectAddressActivity extends SelectAddressModuleBaseActivity implements OnWheelChangedListener {
    private Button btnCancel, btnSubmit;
    private WheelView3 address_province;
    private WheelView3 address_city;
    private WheelView3 address_district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the activity transition; the window's own AnimBottom animation is set just
        // below instead.
        overridePendingTransition(0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.AnimBottom;
        getWindow().setAttributes(lp);
        setContentView(R.layout.usercenter0_update_select_address_layout);
        assignViews();
        setFullScreen();
        setUpListener();
        setUpData();
    }

    private void assignViews() {
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        address_province = (WheelView3) findViewById(R.id.address_province);
        address_city = (WheelView3) findViewById(R.id.address_city);
        address_district = (WheelView3) findViewById(R.id.address_district);
    }

    /**
     * Only the width is changed: the window is stretched to the display's pixel width, and the
     * height stays as the layout gives it.
     */
    private void setFullScreen() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        getWindow().setAttributes(attributes);
    }

    private void setUpListener() {
        // 添加change事件
        address_province.addChangingListener(this);
        address_city.addChangingListener(this);
        address_district.addChangingListener(this);
        // 添加onclick事件
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // updateAreas sets mCurrentCityName to null when a province has no cities, and
                // mCurrentDistrictName to null when a city has no districts; each is then empty.
                String address = mCurrentProviceName.getName() + "," + (mCurrentCityName == null ? "" : mCurrentCityName.getName())
                        + "," + (mCurrentDistrictName == null ? "" : mCurrentDistrictName.getName());
                Intent intent = new Intent();
                intent.setPackage(Variable.PACKAGE_NAME);
                // E.g. province P and city C with no districts give P,C, which the calling screen
                // splits back into its parts.
                intent.putExtra("address", address);
                intent.putExtra("provice_id", mCurrentProviceName.getCode());
                intent.putExtra("city_id", mCurrentCityName == null ? "" : mCurrentCityName.getCode());
                // The district id is the district's zipcode, while the province and city ids use
                // getCode.
                intent.putExtra("district_id", mCurrentDistrictName == null ? "" : mCurrentDistrictName.getZipcode());
                // The caller checks for RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setUpData() {
        // Must run first: it fills mProvinceDatas and the two maps that the wheels and
        // updateCities read.
        initProvinceDatas();
        CitysWheelAdapter adapter = new CitysWheelAdapter<>(mContext, mProvinceDatas);
        address_province.setViewAdapter(adapter);
        adapter.setTextColor(0xff333333);
        // 设置可见条目数量
        address_province.setVisibleItems(6);
        address_city.setVisibleItems(6);
        address_district.setVisibleItems(6);
        // updateCities reads the province wheel's current item, so the province adapter has to be
        // set before this call.
        updateCities();
        updateAreas();
    }

    private void updateCities() {
        int pCurrent = address_province.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        CityModel[] cities = mCitisDatasMap.get(mCurrentProviceName.getName());
        // A province missing from the map gets an empty city list, so the wheel shows nothing
        // instead of failing on null.
        if (cities == null || cities.length == 0) {
            cities = new CityModel[0];
        }
        CitysWheelAdapter<CityModel> adapter = new CitysWheelAdapter<CityModel>(mContext, cities);
        adapter.setTextColor(0xff333333);
        address_city.setViewAdapter(adapter);
        // Reset to the first city before updateAreas, which indexes the new province's city list
        // with this wheel's current item.
        address_city.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        int pCurrent = address_city.getCurrentItem();
        DistrictModel[] areas = new DistrictModel[0];
        // No district until one of this city's is found.
        mCurrentDistrictName = null;
        // Takes the city from the same province list the city wheel was built from, so the wheel
        // index points at the shown entry.
        if (mCitisDatasMap.get(mCurrentProviceName.getName()) != null && mCitisDatasMap.get(mCurrentProviceName.getName()).length > 0) {
            mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName.getName())[pCurrent];
            areas = mDistrictDatasMap.get(mCurrentCityName.getName());
            if (areas == null || areas.length == 0) {
                areas = new DistrictModel[0];
            }
            if (areas != null && areas.length > 0) {
                // The first district matches the district wheel, which is reset to item 0 below.
                mCurrentDistrictName = areas[0];
            }
        } else {
            // With no cities there is no current city, and areas is still the empty array, so the
            // district stays null.
            mCurrentCityName = null;
            if (areas != null && areas.length > 0) {
                mCurrentDistrictName = areas[0];
            }
        }
        CitysWheelAdapter<DistrictModel> adapter = new CitysWheelAdapter<DistrictModel>(mContext, areas);
        adapter.setTextColor(0xff333333);
        address_district.setViewAdapter(adapter);
        // Keeps the wheel on the district stored in mCurrentDistrictName.
        address_district.setCurrentItem(0);
    }

    /**
     * All three wheels here are WheelView3, so this overload and the next have nothing to handle.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onChanged(WheelView2 wheel, int oldValue, int newValue) {

    }

    @Override
    public void onChanged(WheelView3 wheel, int oldValue, int newValue) {
        if (wheel == address_province) {
            updateCities();
        } else if (wheel == address_city) {
            updateAreas();
        } else if (wheel == address_district) {
            // The district is read from the current city's list by the new wheel position; a city
            // change has already rebuilt that list through updateAreas.
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName.getName())[newValue];
        }
    }

    @Override
    public void finish() {
        // No exit animation, mirroring the zero transition in onCreate.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
