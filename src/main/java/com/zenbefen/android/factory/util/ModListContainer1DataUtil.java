/*
 * Parses JSON arrays from column APIs into beans. getNewCityDatas builds a two-level list of
 * cities, and each city can hold child areas with a pinyin letter, coordinates and an index
 * picture. getTagBeanList builds column tags with the fields listed in its comment. Both read
 * string fields through JsonUtil.parseJsonBykey and catch every exception, so bad input ends
 * parsing early instead of throwing.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ListLocationCityBean;
import com.zenbefen.android.factory.bean.LocationCityBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.PinyinUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModListContainer1DataUtil {

    public static ArrayList<ListLocationCityBean> getNewCityDatas(String data) {
        // The list stays null for an empty array, or when parsing fails before the array is read.
        // A later failure returns the cities added so far, without the one being parsed.
        ArrayList<ListLocationCityBean> list = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array != null && array.length() > 0) {
                list = new ArrayList<ListLocationCityBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (obj != null) {
                        ListLocationCityBean locationCityBean = new ListLocationCityBean();
                        locationCityBean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                        locationCityBean.setCity(JsonUtil.parseJsonBykey(obj, "name"));
                        // Every city starts collapsed.
                        locationCityBean.setSpread(false);
                        // Children are parsed only when the field's string form is non-empty. If
                        // the field is not an array, getJSONArray throws and the whole parse
                        // stops.
                        if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "childs_column_data"))) {
                            JSONArray childs_column_data = obj.getJSONArray("childs_column_data");
                            if(childs_column_data != null && childs_column_data.length() >0){
                                ArrayList<LocationCityBean> childs_list = new ArrayList<LocationCityBean>();
                                int length = childs_column_data.length();
                                for (int j = 0; j < length; j++) {
                                    JSONObject childs_obj = childs_column_data.getJSONObject(j);
                                    LocationCityBean childs_bean = new LocationCityBean();
                                    childs_bean.setId(JsonUtil.parseJsonBykey(childs_obj, "id"));
                                    childs_bean.setCity(JsonUtil.parseJsonBykey(childs_obj, "name"));
                                    // The letter comes from the child's name through
                                    // PinyinUtils.ccs2Pinyin, after setCity has stored that name.
                                    childs_bean.setLetter(PinyinUtils.ccs2Pinyin(childs_bean.getCity()));
                                    // optString gives "" for a missing coordinate, so children
                                    // without coordinates are still kept.
                                    childs_bean.setLatitude(childs_obj.optString("latitude"));
                                    childs_bean.setLongitude(childs_obj.optString("longitude"));
                                    JSONObject indexObj = childs_obj.optJSONObject("indexpic");
                                    // An index picture is set only when "indexpic" is a JSON
                                    // object; otherwise the field is left untouched.
                                    if (indexObj != null) {
                                        childs_bean.setIndexpic(JsonUtil.getIndexPic(indexObj));
                                    }
                                    childs_list.add(childs_bean);
                                }
                                // The child list is attached only when the array has at least one
                                // entry; a city with no children never gets it set.
                                locationCityBean.setChilds_column_data(childs_list);
                            }
                        }
                        list.add(locationCityBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * The column tags of a list container's column API: [{id, name, linkUrl, haveSecondColumn,
     * channelTag, data_mode}]. Bad JSON gives the tags parsed before it.
     */
    public static ArrayList<TagBean> getTagBeanList(String data) {
        // The list is created before the try, so the result is never null; null or non-array input
        // gives an empty list.
        ArrayList<TagBean> list = new ArrayList<TagBean>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                TagBean tag = new TagBean();
                tag.setId(JsonUtil.parseJsonBykey(obj, "id"));
                tag.setName(JsonUtil.parseJsonBykey(obj, "name"));
                tag.setLinkUrl(JsonUtil.parseJsonBykey(obj, "linkUrl"));
                tag.setHaveSecondColumn(JsonUtil.parseJsonBykey(obj, "haveSecondColumn"));
                tag.setChannelTag(JsonUtil.parseJsonBykey(obj, "channelTag"));
                tag.setData_mode(JsonUtil.parseJsonBykey(obj, "data_mode"));
                list.add(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
