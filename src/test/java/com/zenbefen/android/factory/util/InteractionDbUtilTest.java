/*
 * Tests InteractionDbUtil's lookup and delete of CompLiveInteractionDbBean records by content id,
 * including ids that contain single quotes, and the null results it gives for an empty id or a
 * null database.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.bean.CompLiveInteractionDbBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;

public class InteractionDbUtilTest extends AppTestCase {

    @Test
    public void recordsAreFoundAndDeletedByContentIdQuotesIncluded() {
        FinalDb fdb = Util.getFinalDb();
        save(fdb, "it's");
        save(fdb, "it's");
        save(fdb, "other");
        // Both records with the quoted id are found, so the quote does not break the query.
        assertEquals(2, InteractionDbUtil.getDataById(fdb, "it's").size());

        // An id containing quotes and an OR clause is matched as literal text and matches no row,
        // so all three records remain.
        InteractionDbUtil.deleteById(fdb, "x' OR '1'='1");
        assertEquals(3, fdb.findAll(CompLiveInteractionDbBean.class).size());

        InteractionDbUtil.deleteById(fdb, "it's");
        assertEquals(0, InteractionDbUtil.getDataById(fdb, "it's").size());
        // Deleting "it's" removes only those two records; the "other" record is untouched.
        assertEquals("other", InteractionDbUtil.getDataById(fdb, "other").get(0).getContent_id());
    }

    @Test
    public void anEmptyIdOrNoDatabaseGivesNull() {
        // An empty id and a null database both give null, not an empty list.
        assertNull(InteractionDbUtil.getDataById(Util.getFinalDb(), ""));
        assertNull(InteractionDbUtil.getDataById(null, "other"));
    }

    private static void save(FinalDb fdb, String contentId) {
        CompLiveInteractionDbBean bean = new CompLiveInteractionDbBean();
        bean.setContent_id(contentId);
        fdb.save(bean);
    }
}
