package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;

/**
 * The local column: the city column nearest to the stored location.
 */
public class NewsLocationTabUtil {
    public static final String LOCAL_COLUMN_NAME = "local_column_name";

    /**
     * Asks the API for the city columns and keeps the name of the one nearest to the stored
     * "latitude"/"longitude" under LOCAL_COLUMN_NAME. Cities without a position are passed over;
     * with no stored location or no city, the kept name stays as it was.
     */
    public static void getLocalColumnName() {
        Context c = BaseApplication.getInstance();
        final SharedPreferenceService sf = SharedPreferenceService.getInstance(c);
        // No error listener is given, so a failed request leaves everything as it was, silently.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "city_column");
        DataRequestUtil.getInstance(c).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                LocationCityBean nearest = null;
                double best = Double.MAX_VALUE;
                try {
                    // With no stored location, parseDouble throws on "". The search is skipped and
                    // nothing is kept.
                    double lat = Double.parseDouble(sf.get("latitude", ""));
                    double lng = Double.parseDouble(sf.get("longitude", ""));
                    ArrayList<ListLocationCityBean> regions = ModListContainer1DataUtil.getNewCityDatas(response);
                    for (int i = 0; regions != null && i < regions.size(); i++) {
                        ArrayList<LocationCityBean> cities = regions.get(i).getChilds_column_data();
                        for (int j = 0; cities != null && j < cities.size(); j++) {
                            // A city without a position gives MAX_VALUE, which never beats best,
                            // so it is never chosen.
                            double d = distance(cities.get(j), lat, lng);
                            if (d < best) {
                                best = d;
                                nearest = cities.get(j);
                            }
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (nearest != null) {
                    // Only a city actually found replaces the kept name.
                    sf.put(LOCAL_COLUMN_NAME, nearest.getCity());
                }
            }
        }, null);
    }

    /** Squared degrees apart, or MAX_VALUE for a city without a position. */
    private static double distance(LocationCityBean city, double lat, double lng) {
        try {
            double dLat = Double.parseDouble(city.getLatitude()) - lat;
            double dLng = Double.parseDouble(city.getLongitude()) - lng;
            // Only the order matters, so the square root is skipped and longitude isn't scaled by
            // latitude.
            return dLat * dLat + dLng * dLng;
        } catch (Exception e) {
            return Double.MAX_VALUE;
        }
    }
}
