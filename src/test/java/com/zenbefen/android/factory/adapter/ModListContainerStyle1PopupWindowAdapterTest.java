/*
 * Creates and binds one holder per row of a three-language list, using a bare FrameLayout as the
 * parent, then checks each row's labels, rotation and visibility, and that a row click reports its
 * position to the listener.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.AppTestCase;
import com.zenbefen.android.factory.bean.ListOtherLanguageBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The language list of the list container. */
public class ModListContainerStyle1PopupWindowAdapterTest extends AppTestCase {

    /**
     * Builds a bean with only a type and a display name set.
     */
    private static ListOtherLanguageBean language(String type, String name) {
        ListOtherLanguageBean bean = new ListOtherLanguageBean();
        bean.setType(type);
        bean.setName(name);
        return bean;
    }

    @Test
    public void rowsShowTheirLabelsAndATapReportsThePosition() {
        ModListContainerStyle1PopupWindowAdapter adapter = new ModListContainerStyle1PopupWindowAdapter(app(), Arrays.asList(
                language("Mongolian", "Mongol"), language("Tibetan", "Tibet"), language("English", "English")));
        List<Integer> tapped = new ArrayList<>();
        // Each position the adapter reports is appended here.
        adapter.setOnItemClickListener(tapped::add);
        FrameLayout parent = new FrameLayout(app());
        List<ModListContainerStyle1PopupWindowAdapter.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound by hand, all with view type 0, because no RecyclerView
            // lays them out.
            ModListContainerStyle1PopupWindowAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(holder);
        }
        // Row 0's main label holds escaped text with a line break, not the type or name it was
        // given.
        assertEquals("\u182c\u1821\u182f\u1821     \n\u182e\u1823\u1829\u182d\u1823\u182f", rows.get(0).language_name.getText().toString());
        // The same label is rotated by 90 degrees.
        assertEquals(90f, rows.get(0).language_name.getRotation(), 0f);
        assertEquals("Mongol", rows.get(0).language_name_cn.getText().toString());
        assertEquals("\u0f56\u0f7c\u0f51\u0f0b\u0f66\u0f90\u0f51\u0f0d", rows.get(1).language_name.getText().toString());
        // The secondary label stays visible for rows 0 and 1.
        assertEquals(View.VISIBLE, rows.get(1).language_name_cn.getVisibility());
        assertEquals("English", rows.get(2).language_name.getText().toString());
        // For the English row the secondary label is hidden and the main label shows the plain
        // name.
        assertEquals(View.GONE, rows.get(2).language_name_cn.getVisibility());

        // Clicking the third row's item view reports position 2.
        rows.get(2).item.performClick();
        assertEquals("[2]", tapped.toString());
    }
}
