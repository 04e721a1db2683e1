/*
 * Checks two JSON parsers on hand-written input. For subscribe columns, the picture parts are
 * joined into one address and a string picture yields null. For region-city trees, each city gets
 * a pinyin letter, its coordinates and a picture. On bad input the subscribe parser keeps the
 * items parsed before the first bad element, while the city parser returns null for an empty
 * array, an object, or text that is not JSON.
 */
package com.zenbefen.android.factory.comp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.util.ModListContainer1DataUtil;

import org.junit.Test;

import java.util.ArrayList;

public class ParsersTest extends AppTestCase {

    @Test
    public void subscribeColumnsAreParsedWithTheirPicture() {
        ArrayList<CompSubscribeBean> list = CompSubscribeDataPrase.getSubscribeColumnList("{\"data\":["
                + "{\"id\":\"1\",\"name\":\"Sports\",\"column_id\":\"9\",\"is_subscribe\":1,"
                + "\"indexpic\":{\"host\":\"http://img/\",\"dir\":\"a/\",\"filepath\":\"b/\",\"filename\":\"c.jpg\"}},"
                + "{\"id\":\"2\",\"name\":\"News\",\"indexpic\":\"\"}]}");
        assertEquals(2, list.size());
        assertEquals("Sports", list.get(0).getName());
        assertEquals("9", list.get(0).getColumn_id());
        // The numeric is_subscribe value 1 is read back as the string "1".
        assertEquals("1", list.get(0).getIs_subscribe());
        // host, dir, filepath and filename are concatenated in that order, with no separators
        // added.
        assertEquals("http://img/a/b/c.jpg", list.get(0).getIndexpic());
        assertNull(list.get(1).getIndexpic());
    }

    @Test
    public void badSubscribeJsonGivesWhatParsedBeforeIt() {
        assertTrue(CompSubscribeDataPrase.getSubscribeColumnList("not json").isEmpty());
        assertTrue(CompSubscribeDataPrase.getSubscribeColumnList("{\"error\":1}").isEmpty());
        ArrayList<CompSubscribeBean> list = CompSubscribeDataPrase.getSubscribeColumnList(
                "{\"data\":[{\"id\":\"1\"},5,{\"id\":\"3\"}]}");
        assertEquals(1, list.size());
        assertEquals("1", list.get(0).getId());
    }

    @Test
    public void cityColumnsCarryPinyinPositionAndPicture() {
        ArrayList<ListLocationCityBean> regions = ModListContainer1DataUtil.getNewCityDatas("[{\"id\":\"r\",\"name\":\"浙江\","
                + "\"childs_column_data\":[{\"id\":\"c1\",\"name\":\"杭州\",\"latitude\":\"30.27\",\"longitude\":\"120.15\","
                + "\"indexpic\":{\"host\":\"h/\",\"dir\":\"\",\"filepath\":\"p/\",\"filename\":\"f.png\"}}]},"
                + "{\"id\":\"s\",\"name\":\"上海\"}]");
        assertEquals(2, regions.size());
        assertEquals("浙江", regions.get(0).getCity());
        LocationCityBean city = regions.get(0).getChilds_column_data().get(0);
        // letter is the lower-case pinyin of the city's name.
        assertEquals("hangzhou", city.getLetter());
        assertEquals("30.27", city.getLatitude());
        assertEquals("120.15", city.getLongitude());
        // The empty dir adds nothing, so h/ + p/ + f.png gives the result.
        assertEquals("h/p/f.png", city.getIndexpic());
        // A region without childs_column_data gets null, not an empty list.
        assertNull(regions.get(1).getChilds_column_data());
    }

    @Test
    public void badOrEmptyCityJsonGivesNull() {
        // An empty array gives null rather than an empty list.
        assertNull(ModListContainer1DataUtil.getNewCityDatas("[]"));
        assertNull(ModListContainer1DataUtil.getNewCityDatas("{\"id\":1}"));
        assertNull(ModListContainer1DataUtil.getNewCityDatas("not json"));
    }
}
