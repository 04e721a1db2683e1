/*
 * Shows a keyword's search results as a list of titles, fetched from the search API of the module
 * named by the "sign" argument. startSearch can be called before the view exists: it keeps the
 * keyword, and onCreateView runs the search once the status text is there. Titles and beans are
 * kept in two lists in step, so a tapped row's position finds its bean, and a response for any
 * keyword but the latest is dropped.
 */
package com.zenbefen.android.factory.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModMixMediaStyle3ListAdapter;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a keyword from the search module's "search" API (the arguments' "sign"), by
 * title; a tap opens the item, "back" returns to the search history.
 */
public class SearchResultFragment extends Fragment {
    private OnSearchContentListener onSearchContentListener;
    /**
     * Parallel to results: titles.get(i) is the title of results.get(i), which the row tap depends
     * on.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<MixMediaBean> results = new ArrayList<MixMediaBean>();
    private ArrayAdapter<String> adapter;
    private TextView status;
    /**
     * The latest keyword asked for; responses for any other keyword are ignored.
     */
    private String keyword;

    public void setOnSearchContentListener(OnSearchContentListener listener) {
        onSearchContentListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search1_result_layout, container, false);
        status = (TextView) view.findViewById(R.id.search_result_status);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.search1_result_item, titles);
        ListView list = (ListView) view.findViewById(R.id.search_result_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Opens the bean at the tapped position, passing the module sign from the
                // arguments.
                ModMixMediaStyle3ListAdapter.goDetail(getActivity(), getArguments().getString("sign"), results.get(position));
            }
        });
        view.findViewById(R.id.search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchContentListener != null) {
                    onSearchContentListener.setOnSearchContentListener();
                }
            }
        });
        // Runs a search asked for before the view existed, or runs the last search again when the
        // view is rebuilt.
        if (keyword != null) {
            startSearch(keyword);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // status also marks whether the view exists: startSearch and both callbacks test it, so
        // nothing touches a destroyed view.
        status = null;
    }

    /** Asks the server for the keyword's results; they show once the page is on screen. */
    public void startSearch(final String keyword) {
        this.keyword = keyword;
        // No view yet: the keyword is kept, and onCreateView starts this search.
        if (status == null) {
            return;
        }
        status.setText(R.string.search_loading);
        String sign = getArguments() == null ? "" : getArguments().getString("sign");
        // The keyword is URL-encoded and appended as key; for example "a b" becomes "&key=a%20b"
        // after the search URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.toMap(ConfigureUtils.getModuleData(sign).get("api")), "search")
                + "&key=" + Uri.encode(keyword);
        DataRequestUtil.getInstance(getActivity()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Drops the response if a newer keyword was searched in the meantime (for example
                // "ab" answered after "abc" was asked) or the view is gone.
                if (!keyword.equals(SearchResultFragment.this.keyword) || status == null) {
                    return;
                }
                // Both lists are cleared and refilled together so they stay in step.
                titles.clear();
                results.clear();
                for (MixMediaBean bean : MixMediaJsonParse.getNewsBeanList(response)) {
                    titles.add(bean.getTitle());
                    results.add(bean);
                }
                adapter.notifyDataSetChanged();
                // Empty text when there are results; search_none appears only when the parse gives
                // no items, which JSON that does not parse also yields.
                status.setText(titles.isEmpty() ? getString(R.string.search_none) : "");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (status != null) {
                    status.setText(R.string.error_connection);
                }
            }
        });
    }
}
