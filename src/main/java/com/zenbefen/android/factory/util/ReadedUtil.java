/*
 * Records opened items as ReadedBean rows whose id is module + "_" + id, e.g. "news_42".
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ReadedBean;

import net.tsz.afinal.db.FinalDb;

/**
 * Which items the user has opened, by module and item id.
 */
public class ReadedUtil {

    public static boolean isReaded(FinalDb fdb, String module, String id) {
        return fdb.findById(module + "_" + id, ReadedBean.class) != null;
    }

    public static void saveReaded(FinalDb fdb, String module, String id) {
        // Looking the item up first keeps a repeat call from saving a second row.
        if (!isReaded(fdb, module, id)) {
            ReadedBean bean = new ReadedBean();
            bean.setId(module + "_" + id);
            fdb.save(bean);
        }
    }
}
