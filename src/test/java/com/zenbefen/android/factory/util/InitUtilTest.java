/*
 * Tests InitUtil against AppTestCase's local server. It covers the device-info post made at
 * start-up, and restoring a stored user from the FinalDb before refreshing it from the server. It
 * also checks that a failed refresh signs the user out under login-first, and that a simulated
 * location picks the nearest city as the local column. Results are read from Variable statics, the
 * database and SharedPreferenceService, with await polling for the asynchronous work.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Map;

public class InitUtilTest extends AppTestCase {

    @Test
    public void startPostsThisDevicesInfo() throws Exception {
        // No InitUtil call is made in this test, so the post is expected from app start-up; wait
        // until the server has recorded at least one client.
        await(() -> !server.clients.isEmpty());
        // Copies the clients into a list to take the last one recorded.
        Map<String, String> info = new ArrayList<>(server.clients).get(server.clients.size() - 1);
        assertEquals(Util.getDeviceToken(app()), info.get("device_token"));
        assertEquals(Build.MODEL, info.get("types"));
        assertEquals("Android " + Build.VERSION.RELEASE, info.get("system"));
        assertEquals("1.0", info.get("program_version"));
        assertEquals("Factory News", info.get("program_name"));
        assertEquals("factory", info.get("customer_id"));
        assertEquals("factory_app", info.get("appid"));
        assertEquals("1", info.get("insta"));
    }

    @Test
    public void theStoredUserIsRestoredThenRefreshedFromTheServer() throws Exception {
        server.addMember("tok-restore", "42", "Server Name", "13800000000");
        saveUser("42", "Stored Name", "tok-restore");
        InitUtil.init(app());
        // The stored name is visible right after init; the server's name replaces it only when the
        // refresh completes.
        assertEquals("Stored Name", Variable.SETTING_USER_NAME);
        await(() -> "Server Name".equals(Variable.SETTING_USER_NAME));
        // The server's member has a mobile number, so the refresh marks the mobile as bound.
        assertTrue(Variable.IS_BIND_MOBILE);
    }

    @Test
    public void underLoginFirstAFailedRefreshSignsTheUserOut() throws Exception {
        // The attrs setting startAppLoginFirst = "1" turns on login-first for this test.
        ConfigureUtils.config_map.put("attrs", "{\"startAppLoginFirst\":\"1\"}");
        saveUser("43", "Gone", "tok-unknown");
        InitUtil.init(app());
        // The stored token stays in place until the server rejects it, at which point the token,
        // database user and name are all cleared.
        assertEquals("tok-unknown", Variable.SETTING_USER_TOKEN);
        await(() -> Variable.SETTING_USER_TOKEN.isEmpty());
        assertTrue(Util.getFinalDb().findAll(UserBean.class).isEmpty());
        assertEquals("", Variable.SETTING_USER_NAME);
    }

    @Test
    public void theLocationIsStoredAndTheNearestCityBecomesTheLocalColumn() throws Exception {
        // The location 29.9, 121.5 lies much closer to the second city (29.87, 121.54) than to the
        // first (30.27, 120.15), so the second one's name must become the local column.
        server.addCity("Zhejiang", "c1", "杭州", "30.27", "120.15");
        server.addCity("Zhejiang", "c2", "宁波", "29.87", "121.54");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(29.9);
        location.setLongitude(121.5);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        InitUtil.initLocation(app());
        SharedPreferenceService sf = SharedPreferenceService.getInstance(app());
        await(() -> "宁波".equals(sf.get(NewsLocationTabUtil.LOCAL_COLUMN_NAME, "")));
        // The latitude is stored as the string "29.9".
        assertEquals("29.9", sf.get("latitude", ""));
    }

    private static void saveUser(String id, String name, String token) {
        UserBean user = new UserBean();
        user.setMember_id(id);
        user.setMember_name(name);
        user.setAccess_token(token);
        Util.getFinalDb().save(user);
    }
}
