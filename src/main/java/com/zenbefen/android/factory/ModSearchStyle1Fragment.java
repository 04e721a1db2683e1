/*
 * Runs a search screen with a top bar (text field, clear icon, optional robot icon, and a button
 * that either returns or searches) above a child container that swaps between a history list and a
 * result list. Both child fragments are created lazily, cached in a map under "0" (history) and
 * "1" (results), and swapped in only when the requested view differs from the one last shown.
 * Searches from the keyboard, the button or the search_text argument go through goSearchList. It
 * stores the keyword in the local database, shows the result fragment and starts its search. The
 * result fragment calls back through a listener to return to history.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModSearchStyle1Fragment extends BaseSimpleFragment {
	private EditText search_edittext;
	private RelativeLayout mContentView;
	private TextView search_cancle;
	private ImageView search_clear;
	/**
	 * Holds this same instance and is passed to the history fragment's constructor.
	 */
	private ModSearchStyle1Fragment mSearchFragment = null;
	private SearchHistoryFragment mSearchHistoryFragment = null;
	private SearchResultFragment mSearchResultFragment = null;
	private RelativeLayout search_fragment_layout;
	/**
	 * Stays true until the first non-result fragment is placed, so the first history view appears
	 * without a slide animation.
	 */
	private boolean isFirst = true;
	private RelativeLayout search_top;
	private String searchHint;
	private ImageView robotIv;
	private boolean showRobot;
	private boolean isHistory;
	/**
	 * Keyed by the string form of keyIndex, so switching back to a view reuses its fragment
	 * instead of building a new one.
	 */
	private HashMap<String, Fragment> fmap = new HashMap<>();
	/**
	 * 0 means history and 1 means results; olderIndex starts at -1 so the first showHistory call
	 * always replaces the container.
	 */
	private int keyIndex = 0;
	private int olderIndex = -1;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mSearchFragment = this;
		mContentView = (RelativeLayout) inflater.inflate(R.layout.search1_main_layout, null);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
		initView();
		setListener();
		// The history view is the default; a search_text argument then switches to results at once
		// through goSearchList.
		showHistory(true);

		if (null != getArguments()) {
			String search_text = getArguments().getString("search_text");
			if (!TextUtils.isEmpty(search_text)) {
				goSearchList(search_text);
			}
			searchHint = getArguments().getString("searchHint");
			if (!TextUtils.isEmpty(searchHint)) {
				search_edittext.setHint(searchHint);
				// With a hint present the button reads as search, so pressing it with an empty
				// field searches the hint itself.
				search_cancle.setText(R.string.search_search);
			}
		}
		return mContentView;
	}

	private void initView() {
		search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
		search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
		search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
		search_fragment_layout = (RelativeLayout) mContentView.findViewById(R.id.search_fragment_layout);

		// The colour falls back from the module's first title colour to its nav bar title colour,
		// then the global nav bar title colour, then a fixed default.
		search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#448aff"))));
		showRobot = !TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/search_robot", ""));

		search_top = (RelativeLayout) mContentView.findViewById(R.id.search_top);
		RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) search_top.getLayoutParams();
		// The bar grows by barHeight and uses it as top padding, so its 45-unit content row sits
		// below that offset.
		topLayoutParams.height = barHeight + Util.toDip(45);
		search_top.setPadding(Util.dip2px(10), barHeight, Util.dip2px(10), 0);

		String menuImg = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
		if (getActionBackground(menuImg) != 0) {
			search_top.setBackgroundResource(getActionBackground(menuImg));
		}

		Util.setCompoundDrawables(search_edittext, Util.toDip(17), Util.toDip(17), 0);

		search_default_text = ResourceUtils.getString(mContext, R.string.search_return);
		search_cancle.setText(search_default_text);

		// When isMoreModule(sign) is false, the button's width is set to 0, so it takes no room in
		// the bar.
		if (!ConfigureUtils.isMoreModule(sign)) {
			search_cancle.getLayoutParams().width = 0;
		}
		robotIv = (ImageView) mContentView.findViewById(R.id.search_robot);
		ResourceUtils.setVisibility(robotIv, showRobot ? View.VISIBLE : View.GONE);
		robotIv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Go2Util.goTo(mContext, "", "robot", "", null);
			}
		});
	}

	private void replaceFragment(Fragment fragment) {
		// The keyboard is hidden only when moving to results; the history view keeps it open for
		// typing.
		if (keyIndex == 1) {
			Util.hideSoftInput(search_edittext);
		}
		Bundle bundle = new Bundle();
		bundle.putString("sign", sign);
		fragment.setArguments(bundle);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		// Results slide in from the right and history slides in from the left, except on the very
		// first placement.
		if (fragment instanceof SearchResultFragment) {
			ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		} else {
			if (!isFirst) {
				ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			}
			isFirst = false;
		}
		ft.replace(R.id.search_fragment_layout, fragment);
		// Allowing state loss lets the swap commit even after the host's state was saved; such a
		// swap is not restored later.
		ft.commitAllowingStateLoss();
	}

	private void showHistory(boolean ishistory) {
		isHistory = ishistory;
		if (isHistory) {
			keyIndex = 0;
		} else {
			keyIndex = 1;
		}

		// A repeated request for the same view does nothing here. For example, a second search
		// while results show commits no transaction but still runs startSearch.
		if (olderIndex != keyIndex) {
			olderIndex = keyIndex;
			if (fmap.get("" + keyIndex) != null) {
				replaceFragment(fmap.get("" + keyIndex));
			} else {
				if (keyIndex == 0) {
					mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
					fmap.put("" + keyIndex, mSearchHistoryFragment);
					replaceFragment(mSearchHistoryFragment);
				} else {
					mSearchResultFragment = new SearchResultFragment();
					mSearchResultFragment.setOnSearchContentListener(onSearchContentListener);
					fmap.put("" + keyIndex, mSearchResultFragment);
					replaceFragment(mSearchResultFragment);
				}
			}
		}
	}

	/**
	 * Invoked by the result fragment: goes back to history and reopens the keyboard on the search
	 * field.
	 */
	private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {
		@Override
		public void setOnSearchContentListener() {
			showHistory(true);
			SearchUtil.showSoftInput(mContext, search_edittext);
		}
	};

	private void setListener() {
		search_clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search_edittext.setText("");
				showHistory(true);
			}
		});
		search_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The button label doubles as state: the return label means leave the screen; any
				// other label means search the typed text, or the hint if the field is empty and
				// the hint still equals the searchHint argument.
				if (search_cancle.getText().toString().equals(search_default_text)) {
					Util.hideSoftInput(search_edittext);
					goBack();
				} else {
					if (TextUtils.isEmpty(search_edittext.getText().toString())) {
						if (!TextUtils.isEmpty(searchHint) && TextUtils.equals(searchHint, search_edittext.getHint().toString())) {
							goSearchList(searchHint);
						}
					} else {
						goSearchList(search_edittext.getText().toString());
					}
				}
			}
		});
		search_edittext.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Empty text restores the return label, hides the clear icon and shows the robot icon
			// if configured; any text reverses all three.
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					search_cancle.setText(search_default_text);
					Util.setVisibility(search_clear, View.INVISIBLE);
					if (showRobot) {
						ResourceUtils.setVisibility(robotIv, View.VISIBLE);
					}
				} else {
					Util.setVisibility(search_clear, View.VISIBLE);
					search_cancle.setText(R.string.search_search);
					if (showRobot) {
						ResourceUtils.setVisibility(robotIv, View.GONE);
					}
				}
			}
		});
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				// Accepts both the IME search action and an Enter key event; event may be null for
				// IME actions, hence the null check. Returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String keyword = tv.getText().toString();
					goSearchList(keyword);
					return true;
				}
				return false;
			}
		});
		search_edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field while results are shown switches back to history.
				if (!isHistory) {
					showHistory(true);
				}
			}
		});
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
	}

	public void goSearchList(String keyword) {
		// A null or empty keyword is ignored entirely.
		if (!TextUtils.isEmpty(keyword)) {
			// Setting the text fires afterTextChanged, which labels the button as search; the
			// later setText call resets it to the return label.
			search_edittext.setText(keyword);
			search_edittext.setSelection(keyword.length());
			saveToHistory(keyword);
			// Must run before startSearch, because on first use this call creates
			// mSearchResultFragment.
			showHistory(false);
			mSearchResultFragment.startSearch(keyword);
			mSearchFragment.search_cancle.setText(search_default_text);
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(mContext, keyword));
		}
	}

	private void saveToHistory(String keyword) {
		// single quotes are stripped because the keyword goes into a where clause
		if (keyword.contains("'")) {
			Pattern p = Pattern.compile("[']");
			Matcher m = p.matcher(keyword);
			keyword = m.replaceAll("");
		}
		SearchHistoryBean bean = new SearchHistoryBean();
		bean.setKeyword(keyword);
		bean.setSavetime(System.currentTimeMillis() + "");
		// Any existing row with the same keyword is deleted before saving, so each keyword keeps
		// one row whose savetime is the latest search.
		List<SearchHistoryBean> list = fdb.findAllByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
		if (list != null && list.size() != 0) {
			fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + keyword + "'");
			fdb.save(bean);
		} else {
			fdb.save(bean);
		}
	}

	public void deleteFormHistory(String keyword) {
		// quoteLiteral doubles each single quote, so it's becomes it''s and the quote stays inside
		// the SQL string literal.
		fdb.deleteByWhere(SearchHistoryBean.class, "keyword='" + quoteLiteral(keyword) + "'");
		// The history list is refreshed right after the delete so the removed entry disappears
		// from view.
		mSearchHistoryFragment.refreshHistory();
	}

	private static String quoteLiteral(String value) {
		// A null value becomes an empty string.
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * Set in initView to the return label; the button handler compares its current text against
	 * this to tell return mode from search mode.
	 */
	protected String search_default_text;
}
