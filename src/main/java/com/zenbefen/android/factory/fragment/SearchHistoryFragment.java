/*
 * Lists the search keywords saved in the local database, newest saved first, and hands each row
 * tap or delete back to the owning search fragment. refreshHistory refills the keyword list that
 * the adapter shows, so it has to run after any change to the stored history. The owner comes from
 * the constructor, or from the parent fragment in onCreateView when Android rebuilds the fragment
 * with the empty constructor.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The search history, newest first: a tap searches the keyword again, the cross deletes it. Rebuilt
 * by Android, it serves the search fragment it is the child of.
 */
public class SearchHistoryFragment extends Fragment {
    private ModSearchStyle1Fragment searchFragment;
    /**
     * The adapter's backing list; the adapter holds this same object, so refreshHistory changes it
     * in place instead of replacing it.
     */
    private final List<String> keywords = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    public SearchHistoryFragment(ModSearchStyle1Fragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    /**
     * Needed so Android can rebuild the fragment; searchFragment then stays null until
     * onCreateView reads the parent.
     */
    public SearchHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (searchFragment == null) {
            searchFragment = (ModSearchStyle1Fragment) getParentFragment();
        }
        ListView list = new ListView(getActivity());
        // Each row shows its keyword in search_history_keyword; getView binds the row click and
        // the delete click again on every call, so a reused row acts on its current keyword and
        // not an old one.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.search1_history_item, R.id.search_history_keyword, keywords) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                final String keyword = getItem(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchFragment.goSearchList(keyword);
                    }
                });
                view.findViewById(R.id.search_history_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchFragment.deleteFormHistory(keyword);
                        // Rebuilt by Android, this list is not the one the search fragment refreshes.
                        refreshHistory();
                    }
                });
                return view;
            }
        };
        list.setAdapter(adapter);
        // Fills the rows at creation; the adapter exists by now, so the notify inside
        // refreshHistory runs.
        refreshHistory();
        return list;
    }

    /** Reads the history again from the database. */
    public void refreshHistory() {
        List<SearchHistoryBean> history = Util.getFinalDb().findAll(SearchHistoryBean.class);
        Collections.sort(history, new Comparator<SearchHistoryBean>() {
            @Override
            public int compare(SearchHistoryBean a, SearchHistoryBean b) {
                // Compares b to a so larger savetime values come first: savetimes "100", "300" and
                // "200" give the keywords in the order 300, 200, 100. A savetime that is not a
                // number throws NumberFormatException here.
                return Long.compare(Long.parseLong(b.getSavetime()), Long.parseLong(a.getSavetime()));
            }
        });
        keywords.clear();
        for (SearchHistoryBean bean : history) {
            keywords.add(bean.getKeyword());
        }
        // refreshHistory can run before onCreateView has made the adapter; the list is then filled
        // but nothing is notified.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
