package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the mixed-media APIs: arrays of items with id, outlink, indexpic ({host, dir, filepath,
 * filename}) and their own fields; an item without the title key (a channel among others) is
 * titled by its name. Bad JSON gives the items parsed before it.
 */
public class MixMediaJsonParse {

    /** Live channels: name, and cur_program as the brief. */
    public static ArrayList<MixMediaBean> getLiveData(String data) {
        // Same durationKey as the others; a channel item without one gets whatever parseJsonBykey
        // gives for a missing key.
        return parse(data, "name", "cur_program", "duration");
    }

    /** Videos: title and duration. */
    public static ArrayList<MixMediaBean> getVodList(String data) {
        return parse(data, "title", "brief", "duration");
    }

    /** News: title and brief. */
    public static ArrayList<MixMediaBean> getNewsBeanList(String data) {
        return parse(data, "title", "brief", "duration");
    }

    private static ArrayList<MixMediaBean> parse(String data, String titleKey, String briefKey, String durationKey) {
        ArrayList<MixMediaBean> list = new ArrayList<MixMediaBean>();
        try {
            // data must be a JSON array; an object, bad text or null gives an empty list.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                MixMediaBean bean = new MixMediaBean();
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                // Falls back to "name" when the item lacks titleKey; for live data titleKey is
                // already "name".
                bean.setTitle(JsonUtil.parseJsonBykey(obj, obj.has(titleKey) ? titleKey : "name"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, briefKey));
                bean.setDuration(JsonUtil.parseJsonBykey(obj, durationKey));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                // optJSONObject gives null when indexpic is missing or is not an object.
                bean.setIndexpic(JsonUtil.getIndexPic(obj.optJSONObject("indexpic")));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
