/*
 * Runs the search module in a module activity opened with the "search1" sign, against a test
 * server whose items are reset before each test and a local history table that is emptied each
 * time. The helpers open the screen with an optional hint, type a keyword and fire the keyboard's
 * search action, then read the stored history keywords back from the database. The tests cover
 * which results match and how a search is reported, how history is de-duplicated, ordered and
 * deleted row by row, searching the hint from an empty box, surviving activity recreation, and
 * opening a channel result.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The search module, opened by its sign. */
public class SearchTest extends AppTestCase {
    /**
     * Decor view of the opened screen, which texts(root) scans for every visible string; it is
     * fetched again after recreation because the old view belongs to the destroyed activity.
     */
    private View root;
    private EditText box;

    @Before
    public void content() {
        // Clearing first leaves exactly these three rows: "Bridge" matches two titles (n1, v1) and
        // "Harbour" matches one (n2), and the assertions count on that split.
        server.items.clear();
        server.addItem("news", "n1", "Bridge opens", "", "", "666699");
        server.addItem("vod", "v1", "Bridge at night", "", "02:05", "339966");
        server.addItem("news", "n2", "Harbour news", "", "", "996633");
        // A null where clause deletes every history row, so history() starts empty and a result
        // such as "[Bridge]" reflects only this test's searches.
        Util.getFinalDb().deleteByWhere(SearchHistoryBean.class, null);
    }

    private void openSearch(String hint) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", "search1");
        bundle.putString("searchHint", hint);
        // The sign picks the search module and the hint may be null; the edit box is looked up
        // from the window rather than from a fragment.
        root = open(ModuleFragmentActivity.class, bundle).getWindow().getDecorView();
        box = root.findViewById(R.id.search_edittext);
    }

    private void search(String keyword) {
        box.setText(keyword);
        // Setting the text does not search by itself; the search editor action runs the same path
        // as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private List<String> history() {
        List<String> keywords = new java.util.ArrayList<>();
        // Rows come back in the order findAll gives, so callers compare only sizes or single-entry
        // lists.
        for (SearchHistoryBean bean : Util.getFinalDb().findAll(SearchHistoryBean.class)) {
            keywords.add(bean.getKeyword());
        }
        return keywords;
    }

    @Test
    public void aSearchSavesTheKeywordShowsTheMatchesAndIsReported() throws Exception {
        openSearch(null);
        search("Bridge");
        // Results arrive asynchronously, so the first title is polled; only after it shows does
        // the absence of "Harbour news" below prove filtering.
        await(() -> texts(root).contains("Bridge at night"));
        assertTrue(texts(root).contains("Bridge opens"));
        assertFalse(texts(root).contains("Harbour news"));
        assertEquals("[Bridge]", history().toString());
        // The analytics record can be sent after the results render, so it is awaited on its own,
        // matched by content type and title.
        await(() -> !records(server.cloudEvents, "content_type", "search", "data_title", "Bridge").isEmpty());

        click(root.findViewById(R.id.search_result_back));
        // Going back leaves "Bridge" on screen as a history entry while the result titles
        // disappear.
        await(() -> texts(root).contains("Bridge") && !texts(root).contains("Bridge opens"));
    }

    @Test
    public void historyKeepsOneRowAKeywordNewestFirstAndDeletes() throws Exception {
        openSearch(null);
        search("Bridge");
        await(() -> texts(root).contains("Bridge opens"));
        // Clearing empties the box at once; the same button later reveals the history list.
        click(root.findViewById(R.id.search_clear));
        assertEquals("", box.getText().toString());
        search("Harbour");
        await(() -> texts(root).contains("Harbour news"));
        search("Bridge");
        await(() -> texts(root).contains("Bridge opens"));
        // Three searches give two rows, because repeating "Bridge" does not add a second entry.
        assertEquals(2, history().size());

        click(root.findViewById(R.id.search_clear));
        // The history list appears only after clearing, so findHistory is polled until it stops
        // returning null.
        ListView list = awaitValue(this::findHistory);
        await(() -> list.getChildCount() == 2);
        // Newest first: "Bridge" was searched last, so it tops the list even though it was also
        // searched first.
        assertEquals("Bridge", texts(list.getChildAt(0)).get(0));
        assertEquals("Harbour", texts(list.getChildAt(1)).get(0));

        // Deleting row 1 ("Harbour") updates the database at once, while the list shrinks only
        // after it re-renders, hence the await.
        click(list.getChildAt(1).findViewById(R.id.search_history_delete));
        assertEquals("[Bridge]", history().toString());
        await(() -> list.getChildCount() == 1);
        // Tapping a history row runs its keyword again.
        click(list.getChildAt(0));
        await(() -> texts(root).contains("Bridge at night"));
    }

    private ListView findHistory() {
        View delete = root.findViewById(R.id.search_history_delete);
        // Reaches the list through a delete button's grandparent, so it returns null while no
        // history row exists and depends on the button sitting exactly two levels below the
        // ListView.
        return delete == null ? null : (ListView) delete.getParent().getParent();
    }

    @Test
    public void anEmptyBoxSearchesTheHint() throws Exception {
        openSearch("Harbour");
        // With an empty box, tapping search_cancle searches the hint "Harbour" and also copies it
        // into the box.
        click(root.findViewById(R.id.search_cancle));
        await(() -> texts(root).contains("Harbour news"));
        assertEquals("Harbour", box.getText().toString());
    }

    @Test
    public void theScreenRebuiltByAndroidKeepsItsFragmentAndStillSearches() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("sign", "search1");
        // Built by hand instead of through open() so the controller stays available for recreate;
        // the bundle travels under the "extra" intent key.
        ActivityController<ModuleFragmentActivity> screen = Robolectric.buildActivity(ModuleFragmentActivity.class,
                new Intent(app(), ModuleFragmentActivity.class).putExtra("extra", bundle)).setup();
        box = screen.get().findViewById(R.id.search_edittext);
        search("Harbour");
        await(() -> texts(screen.get().getWindow().getDecorView()).contains("Harbour news"));
        // Recreation destroys and rebuilds the activity; the checks below show that the typed text
        // is restored and that only one fragment exists, not a new one added over the restored
        // one.
        screen.recreate();
        root = screen.get().getWindow().getDecorView();
        box = root.findViewById(R.id.search_edittext);
        assertEquals("Harbour", box.getText().toString());
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        search("Bridge");
        await(() -> texts(root).contains("Bridge opens"));
        // This controller-built activity is torn down explicitly.
        screen.pause().stop().destroy();
    }

    @Test
    public void aChannelAmongTheResultsShowsItsNameAndATapOpensIt() throws Exception {
        server.addItem("channel", "c1", "Bridge TV", "Evening news", "", "cc3333");
        openSearch(null);
        search("Bridge");
        await(() -> texts(root).contains("Bridge TV"));
        ListView list = root.findViewById(R.id.search_result_list);
        // The title's index among the list's texts is used as the row position for the click.
        int position = texts(list).indexOf("Bridge TV");
        assertTrue(list.performItemClick(list.getChildAt(position), position, position));
        // performItemClick returns true only if a listener handled the tap, and the started
        // activity carries the channel's link for c1.
        assertEquals("http://localhost:18765/channel/c1", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
