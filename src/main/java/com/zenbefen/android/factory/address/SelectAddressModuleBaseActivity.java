/*
 * Reads the bundled address.json asset into a province array and two name-keyed maps. It then
 * makes the first province, that province's first city and that city's first district the current
 * choice. Subclass pickers call initProvinceDatas and read the protected fields. A read or parse
 * failure is printed, and whatever was built before it stays.
 */
package com.zenbefen.android.factory.address;

import com.zenbefen.android.factory.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Base of the region pickers: the provinces, their cities and the cities' districts from
 * assets/address.json ([{name, code, cities: [{name, code, districts: [{name, zipcode}]}]}]),
 * and the current choice, first of each to begin with.
 */
public class SelectAddressModuleBaseActivity extends BaseActivity {
    /**
     * Starts as a zero-length array, so the loop and the length check below still cope when the
     * asset cannot be read.
     */
    protected ProvinceModel[] mProvinceDatas = new ProvinceModel[0];
    /** Cities by province name, districts by city name. */
    protected Map<String, CityModel[]> mCitisDatasMap = new HashMap<String, CityModel[]>();
    /**
     * Keyed by city name alone: two cities of the same name share one entry, and the later one in
     * the file replaces the earlier.
     */
    protected Map<String, DistrictModel[]> mDistrictDatasMap = new HashMap<String, DistrictModel[]>();
    /**
     * Each stays null when its level has no data; for example, a first city with no districts
     * leaves only the district null.
     */
    protected ProvinceModel mCurrentProviceName;
    protected CityModel mCurrentCityName;
    protected DistrictModel mCurrentDistrictName;

    protected void initProvinceDatas() {
        try {
            InputStream in = getAssets().open("address.json");
            // The \\A delimiter makes the whole stream one token; on an empty file next() throws,
            // and the catch below takes it.
            JSONArray provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            mProvinceDatas = new ProvinceModel[provinces.length()];
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                // getString throws when name is missing; optString gives an empty string for a
                // missing code.
                mProvinceDatas[i] = new ProvinceModel(p.getString("name"), p.optString("code"));
                JSONArray cities = p.optJSONArray("cities");
                // A province without a cities array gets a zero-length array, so it still has a
                // map entry.
                CityModel[] cityModels = new CityModel[cities == null ? 0 : cities.length()];
                for (int j = 0; j < cityModels.length; j++) {
                    JSONObject c = cities.getJSONObject(j);
                    cityModels[j] = new CityModel(c.getString("name"), c.optString("code"));
                    JSONArray districts = c.optJSONArray("districts");
                    DistrictModel[] districtModels = new DistrictModel[districts == null ? 0 : districts.length()];
                    for (int k = 0; k < districtModels.length; k++) {
                        JSONObject d = districts.getJSONObject(k);
                        districtModels[k] = new DistrictModel(d.getString("name"), d.optString("zipcode"));
                    }
                    mDistrictDatasMap.put(cityModels[j].getName(), districtModels);
                }
                mCitisDatasMap.put(mProvinceDatas[i].getName(), cityModels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mProvinceDatas.length > 0) {
            mCurrentProviceName = mProvinceDatas[0];
            CityModel[] cities = mCitisDatasMap.get(mCurrentProviceName.getName());
            if (cities != null && cities.length > 0) {
                mCurrentCityName = cities[0];
                DistrictModel[] districts = mDistrictDatasMap.get(mCurrentCityName.getName());
                if (districts != null && districts.length > 0) {
                    mCurrentDistrictName = districts[0];
                }
            }
        }
    }
}
