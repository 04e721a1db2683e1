/*
 * Turns a JSON response string into a list of CompSubscribeBean by walking the array under "data"
 * and copying each element's fields onto a new bean. No failure reaches the caller: an error ends
 * parsing and the method returns the beans built so far.
 */
package com.zenbefen.android.factory.comp.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.comp.bean.CompSubscribeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompSubscribeDataPrase {

    /**
     * Returns an empty list if the response is not JSON or has no "data" array. If an element
     * fails partway, the list holds only the elements before it.
     */
    public static ArrayList<CompSubscribeBean> getSubscribeColumnList(String response) {
        final ArrayList<CompSubscribeBean> array = new ArrayList<CompSubscribeBean>();
        try {
            JSONObject jb = new JSONObject(response);
            // If "data" is missing, this stays empty, the JSONArray constructor below throws, and
            // the caller gets an empty list.
            String jsonArray = "";
            if (jb.has("data"))
                jsonArray = JsonUtil.parseJsonBykey(jb, "data");
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            for (int i = 0, size = jsonArray1.length(); i < size; i++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                CompSubscribeBean bean = new CompSubscribeBean();
                bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
                bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
                bean.setName(JsonUtil.parseJsonBykey(jsonObject, "name"));
                bean.setCurrent_num(JsonUtil.parseJsonBykey(jsonObject, "current_num"));
                bean.setHas_live(JsonUtil.parseJsonBykey(jsonObject, "has_live"));
                bean.setIs_subscribe(JsonUtil.parseJsonBykey(jsonObject, "is_subscribe"));
                bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
                bean.setApp_uuid(JsonUtil.parseJsonBykey(jsonObject, "app_uuid"));
                bean.setMcrosite_url(JsonUtil.parseJsonBykey(jsonObject,"mcrosite_url"));
                bean.setIs_outlink(JsonUtil.parseJsonBykey(jsonObject,"is_outlink"));
                // Only a nested object is used; if "indexpic" holds a plain string, getJSONObject
                // throws, the exception is caught here, and the bean is still added with indexpic
                // null.
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
                    try {
                        JSONObject indexpic = jsonObject.getJSONObject("indexpic");
                        // Joins the four parts with no separators, so any slashes must already be
                        // in the data; host "h/", dir "d/", filepath "p/" and filename "x.jpg"
                        // give "h/d/p/x.jpg".
                        bean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host") + JsonUtil.parseJsonBykey(indexpic, "dir") + JsonUtil.parseJsonBykey(indexpic, "filepath") + JsonUtil.parseJsonBykey(indexpic, "filename"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                array.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

}
