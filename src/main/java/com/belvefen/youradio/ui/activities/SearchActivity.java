/*
 * Runs a search screen that sends the typed text as an autocomplete request through a RoboSpice
 * manager, shows the results in a list, and returns the chosen result to the caller as a mood.
 * Results live in searchResults, the list the adapter is built over; search and the clear-icon
 * touch handler both clear and refill that same list, then notify the adapter. Picking a row
 * builds a CustomMood, saves its title in preferences and finishes with RESULT_OK and the mood's
 * play parameters. Navigating up finishes with RESULT_CANCELED. The screen opens with a query for
 * recommendations.
 */
package com.belvefen.youradio.ui.activities;

import app.ui.adapter.FilterableMoodAdapter;

import app.api.request.AutoCompleteRequest;

import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.CustomMood;
import com.belvefen.youradio.io.model.SearchResult;
import com.belvefen.youradio.io.model.SearchResultItem;
import com.belvefen.youradio.io.service.RequestService;

import app.util.AppUtils;
import app.util.CacheDirs;

import items.SubtitledItem;

import com.octo.android.robospice.SpiceManager;

import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class SearchActivity extends BaseActivity {
	/**
	 * The manager runs between onStart and onStop, and both of those calls are guarded by isStarted().
	 */
	protected SpiceManager spiceManager = new SpiceManager(RequestService.class);
    @BindView(R.id.new_result_no_search) LinearLayout noSearch;
    @BindView(R.id.new_mood_result_list) ListView mSearchList;
	@BindView(R.id.search_edit_text) EditText mSearchView;
	@BindView(R.id.help_layout) LinearLayout helpLayout;

	/**
	 * Built in onCreate over searchResults; code that changes the list then calls
	 * notifyDataSetChanged on this adapter.
	 */
	FilterableMoodAdapter adapter;
	List<SubtitledItem> searchResults = new ArrayList<>();

	/**
	 * One drawable serves as the placeholder, error and fallback image for result rows.
	 */
	private final RequestOptions requestOptions = new RequestOptions()
			.placeholder(R.drawable.mux_empty_bg_48dp)
			.error(R.drawable.mux_empty_bg_48dp)
			.fallback(R.drawable.mux_empty_bg_48dp);


	@Override
	public boolean onSupportNavigateUp() {
		hideKeyboard();
		setResult(Activity.RESULT_CANCELED);
		overridePendingTransition(R.anim.menu_slide_in,R.anim.menu_slide_out);
		finish();
		return true;
	}


	/**
	 * Returns a one-element array holding the item's id when it is a SearchResultItem of type
	 * artist, and an empty array for any other item. Example: an artist with id 42 gives an array
	 * holding 42 as text.
	 */
	public String[] getArtistIds(Object item) {
		List<String> ids = new ArrayList<>();
		if (item instanceof SearchResultItem) {
			SearchResultItem result = (SearchResultItem) item;
			if (result.type.equals("artist")) {
				ids.add(String.valueOf(result.id));
			}
		}
		return ids.toArray(new String[ids.size()]);
	}


	/**
	 * Same rule as getArtistIds, for type genre.
	 */
	public String[] getGenreIds(Object item) {
		List<String> ids = new ArrayList<>();
		if (item instanceof SearchResultItem) {
			SearchResultItem result = (SearchResultItem) item;
			if (result.type.equals("genre")) {
				ids.add(String.valueOf(result.id));
			}
		}
		Collections.sort(ids);
		return ids.toArray(new String[ids.size()]);
	}


	/**
	 * Same rule, for type song, so for one result at most one of the three id arrays is non-empty.
	 */
	public String[] getSongIds(Object item) {
		List<String> ids = new ArrayList<>();
		if (item instanceof SearchResultItem) {
			SearchResultItem result = (SearchResultItem) item;
			if (result.type.equals("song")) {
				ids.add(String.valueOf(result.id));
			}
		}
		Collections.sort(ids);
		return ids.toArray(new String[ids.size()]);
	}


	/**
	 * The window token comes from the focused view, so with nothing focused the method returns
	 * without hiding the keyboard.
	 */
	public void hideKeyboard() {
		if (getCurrentFocus() == null) return;
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}


	public void search(CharSequence query) {
		// An empty query sends no request and leaves the current results and visibility as they
		// were, so clearing the box keeps the last results on screen.
		if (query.length() == 0) return;

		AutoCompleteRequest request = new AutoCompleteRequest(query.toString());

		// Results are cached per key for one minute.
		spiceManager.execute(request, request.getCacheKey(), DateUtils.MINUTE_IN_MILLIS, new RequestListener() {
			// A null result, or a null list from getAll, changes nothing. Otherwise the list is
			// replaced, and the empty-results view and the help layout swap visibility depending
			// on whether any results arrived.
			public void onSearchResult(SearchResult result) {
				if (result != null && result.getAll() != null) {
					searchResults.clear();
					searchResults.addAll(result.getAll());

					if(searchResults.size() > 0) {
						noSearch.setVisibility(View.GONE);
						helpLayout.setVisibility(View.VISIBLE);
					} else {
						noSearch.setVisibility(View.VISIBLE);
						helpLayout.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					adjustListHeight(mSearchList);
				}
			}

			@Override
			public void onRequestFailure(SpiceException spiceException) {
				AppUtils.showShortToastResId(SearchActivity.this, R.string.toast_error_loading);
			}

			@Override
			public void onRequestSuccess(Object response) {
				onSearchResult((SearchResult) response);
			}
		});
	}

	/**
	 * Sets the list's height to hold every row at a fixed 80 dp plus the dividers between rows.
	 * Example at 2 px per dp, with 3 rows and 2 px dividers: 3 × 160 + 2 × 2 = 484 px. Returns
	 * without change when the list has no adapter.
	 */
	public void adjustListHeight(ListView listView) {
		Adapter adapter = listView.getAdapter();

		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			totalHeight += AppUtils.dpToPx(80, this);
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar view is inflated without a parent and then set as a custom view filling
		// the bar.
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_layout, null, false);

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_search);

        // The empty-results view starts hidden until a search returns no items.
        noSearch.setVisibility(View.GONE);

		adapter = new FilterableMoodAdapter(this, searchResults, requestOptions);
		mSearchList.setAdapter(adapter);

		// The first request uses the fixed query recommendation, so the list is filled before the
		// user types.
		search("recommendation");

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

    @OnItemClick(R.id.new_mood_result_list)
	void onItemClick(int position) {
		hideKeyboard();
		CustomMood mood = new CustomMood(
				searchResults.get(position).getTitle(),
				"",
				new ArrayList<>(),
				getArtistIds(searchResults.get(position)),
				getGenreIds(searchResults.get(position)),
				getSongIds(searchResults.get(position)));

		// The chosen title is stored under the moodName key before the result is returned.
		CacheDirs.getMusicManagerPrefs().edit().putString("moodName", mood.getTitle()).apply();

		Intent returnIntent = new Intent();
		// The caller receives the mood only through these extras, together with RESULT_OK.
		returnIntent.putExtras(mood.getPlayParameters());
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!spiceManager.isStarted()) {
			spiceManager.start(this);
		}
	}

	@Override
	public void onStop() {
		if (spiceManager.isStarted()) {
			spiceManager.shouldStop();
		}
		super.onStop();
	}

	@OnTextChanged(R.id.search_edit_text)
	void onTextChanged(CharSequence text) {
		// Shows the clear icon as the right-hand drawable only while text is present; onTouch
		// tests that drawable to detect taps on it.
		if (!text.toString().isEmpty()) {
			mSearchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edit_text_clear, 0);
		} else {
			mSearchView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		// Called for every edit, including the one caused by clearing the box, where search
		// returns at once on the empty text.
		search(text);
	}

	@OnTouch(R.id.search_edit_text)
	boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_UP is handled. A lift within the clear icon's width plus 20 dp from the
		// right edge counts as a tap on the icon. For example, with width 1000, a 48 px icon
		// and 20 dp = 40 px, any x ≥ 912 qualifies.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			EditText searchEditText = (EditText)view;
			// Index 2 of the compound drawables is the right-hand one, which is null when no clear
			// icon is shown, so taps clear the box only while text is present.
			if(searchEditText.getCompoundDrawables()[2] != null) {
				if(event.getX() >= (view.getWidth() - searchEditText.getCompoundDrawables()[2]
						.getBounds().width()) - AppUtils.dpToPx(20, this)) {
					// Setting empty text fires onTextChanged, which removes the icon and sends no
					// request; the list is then emptied and recommendations are requested again.
					searchEditText.setText("");
					searchEditText.clearFocus();

					searchResults.clear();
					noSearch.setVisibility(View.GONE);
					helpLayout.setVisibility(View.VISIBLE);

					adapter.notifyDataSetChanged();
					search("recommendation");

					// Returning true consumes the lift, so the EditText does not also handle it.
					return true;
				}
			}
		}
		return false;
	}
}
