package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.FavorBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * The user's favourites (FavorBean), by item id and module.
 */
public class FavoriteUtil {

    /** Hears which way a favourite was toggled. */
    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    public static boolean isFavor(FinalDb fdb, String id, String module_id) {
        // The key is module_id + "_" + id, as handlerFavor stores it. Example: module "5" and item
        // "12" give "5_12".
        return fdb.findById(module_id + "_" + id, FavorBean.class) != null;
    }

    /**
     * Removes the item (map: id, module_id, title, pic1, comment_count) when it is a favourite,
     * else saves it.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> map, HandleFavor handle) {
        // isFavor is the caller's view of the current state; it is not checked again here.
        String key = map.get("module_id") + "_" + map.get("id");
        if (isFavor) {
            fdb.deleteById(FavorBean.class, key);
            handle.removeFavorite();
        } else {
            FavorBean bean = new FavorBean();
            bean.setId(key);
            bean.setData_id(map.get("id"));
            bean.setModule_id(map.get("module_id"));
            bean.setTitle(map.get("title"));
            bean.setIndexpic(map.get("pic1"));
            bean.setComment_count(map.get("comment_count"));
            // The save time is stored as epoch milliseconds in text.
            bean.setUpdate_time(String.valueOf(System.currentTimeMillis()));
            fdb.save(bean);
            handle.addFavorite();
        }
    }
}
