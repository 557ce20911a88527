/*
 * Screen for building a custom mood or editing a saved one: the user searches, taps results to add
 * them to a selection, names it, then saves. Three lists are shared state: searchResults feeds
 * searchAdapter, selectedItems feeds selectedAdapter, and selectedTitles holds the title of each
 * selected item at the same index. Searches run through a SpiceManager started in onStart and
 * stopped in onStop, and each response replaces searchResults, leaving out anything already
 * selected. On save the selection is split into artist, genre and song id arrays; a new mood also
 * starts playback with PLAY_CLEAR before its save request is sent.
 */
package com.belvefen.youradio.ui.activities;

import app.ui.listener.PlaybackState;
import app.ui.listener.UserActivityTracker;

import app.api.request.AutoCompleteRequest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.CustomMood;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.io.model.PlaylistResponse;
import com.belvefen.youradio.io.model.SearchResult;
import com.belvefen.youradio.io.model.SearchResultItem;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.io.request.EditPlaylistRequest;
import com.belvefen.youradio.io.request.GetPlaylistRequest.GetPlaylistBuilder;
import com.belvefen.youradio.io.request.SavePlaylistRequest;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.dialogs.TooltipOverlay;
import com.belvefen.youradio.ui.dialogs.YouradioProgressDialog;

import com.bumptech.glide.request.RequestOptions;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;
import items.SubtitledItem;
import app.ui.adapter.CreateMoodAdapter;
import app.ui.tooltip.TooltipBuilder;
import app.ui.tooltip.TooltipPrefs;
import app.util.AppUtils;
import app.util.CacheDirs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class CreateMoodActivity extends BaseActivity implements TooltipOverlay.InteractionListener {

	@BindView(R.id.mName)
	EditText mName;

	@BindView(R.id.mEdit)
	EditText mEdit;

	@BindView(R.id.mSearchList)
	ListView mSearchList;

	@BindView(R.id.mSelectedList)
	ListView mSelectedList;

	@BindView(R.id.noSearch)
	LinearLayout noSearch;

	@BindView(R.id.scroll)
	NestedScrollView scroll;

	/**
	 * Runs the search and save requests; it is started in onStart and stopped in onStop.
	 */
	protected SpiceManager spiceManager = new SpiceManager(RequestService.class);

	/**
	 * Raw-typed lists; readers cast each element to SubtitledItem or test it with instanceof.
	 */
	List searchResults = new ArrayList<>();
	/**
	 * Parallel to selectedItems, index for index; every add or remove must change both lists
	 * together.
	 */
	List selectedTitles = new ArrayList<>();
	List selectedItems = new ArrayList<>();

	CreateMoodAdapter searchAdapter;
	CreateMoodAdapter selectedAdapter;
	@BindView(R.id.selectedmood)
	LinearLayout selectedMood;
	@BindView(R.id.help)
	TextView help;
	YouradioProgressDialog progressDialog;
	/**
	 * Token of the mood being edited, passed to the edit request through withToken.
	 */
	String token;
	/**
	 * Set only when the intent carries an item. It switches the menu to save, sends saves through
	 * EditPlaylistRequest, and stops the name from tracking the selection.
	 */
	boolean isEditing = false;
	private UserMood userMood;

	/**
	 * Uses one default drawable for placeholder, error and null sources, shared by both adapters.
	 */
	private final RequestOptions requestOptions = new RequestOptions()
			.placeholder(R.drawable.ic_snippet_default)
			.error(R.drawable.ic_snippet_default)
			.fallback(R.drawable.ic_snippet_default);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_mood);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		UserActivityTracker.setMoodCreated();

		searchAdapter = new CreateMoodAdapter(this, searchResults, requestOptions);
		selectedAdapter = new CreateMoodAdapter(this, selectedItems, requestOptions);

		mSearchList.setAdapter(searchAdapter);
		mSelectedList.setAdapter(selectedAdapter);
		progressDialog = new YouradioProgressDialog(this);
		// editing
		if (getIntent().getSerializableExtra("item") != null) {
			isEditing = true;
			// The extra must be a UserMood, or the cast throws.
			userMood = (UserMood) getIntent().getSerializableExtra("item");
			token = userMood.token;
			// Artists, then moods, then songs are appended in that order, and each group may be
			// null. selectedTitles is then filled in that same order.
			if (userMood.getEntities() != null) {
				if (userMood.getEntities().getArtists() != null)
					selectedItems.addAll(Arrays.asList(userMood.getEntities().getArtists()));
				if (userMood.getEntities().getMoods() != null)
					selectedItems.addAll(Arrays.asList(userMood.getEntities().getMoods()));
				if (userMood.getEntities().getSongs() != null)
					selectedItems.addAll(Arrays.asList(userMood.getEntities().getSongs()));
			}
			for (int i = 0; i < selectedItems.size(); i++) {
				selectedTitles.add(((SubtitledItem) selectedItems.get(i)).getTitle());
			}
			mName.setText(userMood.getTitle());
			searchAdapter.setMoods(selectedTitles);
			selectedAdapter.setMoods(selectedTitles);
			help.setVisibility(View.VISIBLE);
			mSearchList.setVisibility(View.VISIBLE);
			mSelectedList.setVisibility(View.VISIBLE);
			if (selectedItems.isEmpty()) {
				getSupportActionBar().setTitle(R.string.edit_mood);
			} else {
				// The count is used both to pick the plural form and as the format argument; for
				// example, 3 items picks the form for 3 and inserts 3.
				getSupportActionBar().setTitle(getResources().getQuantityString(R.plurals.soundtrack_custom_toolbar_title, selectedItems.size(), selectedItems.size()));
			}
			// Rebuilds the menu so the save item appears once the loaded selection is non-empty.
			invalidateOptionsMenu();
			adjustListViewHeight(mSelectedList);
		}

		// Sends the literal query recommendation to fill the list before the user types.
		// performSearch treats any query containing that word as this mode and keeps the selected
		// list visible.
		performSearch("recommendation");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if (selectedItems.isEmpty())
			return super.onCreateOptionsMenu(menu);
		else {
			// With nothing selected no item is added. With a selection, editing shows save and
			// creating shows done, and both share one case in onOptionsItemSelected.
			if (isEditing) {
				getMenuInflater().inflate(R.menu.save, menu);
			} else
				getMenuInflater().inflate(R.menu.done, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@OnFocusChange(R.id.mEdit)
	void onFocusChange(boolean hasFocus) {
		// Gaining focus clears the old results and hides the selection. Losing focus shows the
		// selection again and also clears the results, so the list stays empty until the next
		// response arrives.
		if (hasFocus) {
			searchResults.clear();
			runOnUiThread(this::refreshSearchList);
			selectedMood.setVisibility(View.GONE);
			mSelectedList.setVisibility(View.GONE);
			help.setVisibility(View.VISIBLE);
		} else {
			selectedMood.setVisibility(View.VISIBLE);
			mSelectedList.setVisibility(View.VISIBLE);
			help.setVisibility(View.GONE);
			searchResults.clear();
			runOnUiThread(this::refreshSearchListOnFocusLost);
		}
	}

	@OnTouch(R.id.mName)
	boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Index 2 is the right-hand drawable, the clear icon that onChangedName sets only
			// while the name has text. Without it the touch is passed on.
			if (((EditText) v).getCompoundDrawables()[2] == null)
				return false;
			// The hit area is the drawable width plus 20dp left of the right edge. E.g.
			// width=1000px, drawable 48px, 20dp=60px at density 3 gives x >= 892.
			if (event.getX() >= (v.getWidth() - ((EditText) v).getCompoundDrawables()[2].getBounds().width() - (AppUtils.dpToPx(20.0F, this)))) {
				((EditText) v).setText("");
				((EditText) v).clearFocus();
				// Returning true consumes the touch, so the EditText does not also handle it.
				return true;
			}
		}

		return false;
	}

	@OnTextChanged(R.id.mName)
	void onChangedName(CharSequence text) {
		if (!text.toString().isEmpty()) {
			// Shows the clear icon only while there is text, which is the drawable onTouch checks
			// for.
			mName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_favorite, 0, R.drawable.ic_close_gray, 0);
		} else
			mName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_favorite, 0, 0, 0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.save:
			case R.id.done:
				// Saving needs at least one selected item and a name. With items but no name, a
				// toast asks for a name; with no selection nothing happens.
				if (!selectedItems.isEmpty() && !mName.getText().toString().isEmpty()) {
					if (isEditing) {
						// Edit path: the ids of the current selection, the name and the stored
						// token go to EditPlaylistRequest.
						GetPlaylistBuilder builder = new GetPlaylistBuilder();
						builder.withArtistsIds(getArtistIds());
						builder.withGenresIds(getGenreIds());
						builder.withSongIds(getSongIds());
						builder.setName(mName.getText().toString());
						builder.withToken(token);
						progressDialog.show();
						spiceManager.execute(new EditPlaylistRequest(builder), new RequestListener<PlaylistResponse>() {

							public void handleResponse(PlaylistResponse result) {
								progressDialog.dismiss();
								// The screen closes only if the response lists saved entries. A
								// null or empty saved array dismisses the dialog but leaves the
								// screen open with no message.
								if (result.saved != null && result.saved.length > 0) {
									PlaybackState.setPaused(true);
									CacheDirs.getMusicManagerPrefs().edit().putString("lastToken", "").apply();
									finish();
								}
							}

							@Override
							public void onRequestFailure(SpiceException spiceException) {
								progressDialog.dismiss();
								AppUtils.showShortToastResId(CreateMoodActivity.this, R.string.exception_unknown_event);
							}

							@Override
							public void onRequestSuccess(PlaylistResponse result) {
								handleResponse(result);
							}
						});
					} else {
						// New-mood path: the name fills both text fields of the CustomMood. The
						// service is stopped, then started with PLAY_CLEAR and the mood's play
						// parameters, so playback begins whatever the save result.
						CustomMood customMood = new CustomMood(mName.getText().toString(), mName.getText().toString(), null, getArtistIds(), getGenreIds(), getSongIds());
						stopService(AppUtils.createServiceIntent(getApplicationContext(), "eu.inmite.prj.lag.youradio.action.STOP"));
						startServiceWithAction("eu.inmite.prj.lag.youradio.action.PLAY_CLEAR", customMood.getPlayParameters());

						GetPlaylistBuilder builder = new GetPlaylistBuilder();
						builder.withArtistsIds(getArtistIds());
						builder.withGenresIds(getGenreIds());
						builder.withSongIds(getSongIds());
						// setSaved(true) is set only on this path; the edit path leaves it unset.
						builder.setSaved(true);
						builder.setName(mName.getText().toString());

						progressDialog.show();

						spiceManager.execute(new SavePlaylistRequest(builder), new RequestListener<PlaylistResponse>() {

							public void handleResponse(PlaylistResponse result) {
								progressDialog.dismiss();
								// Same success rule as the edit path, but playback is marked
								// playing because it was started above.
								if (result.saved != null && result.saved.length > 0) {
									PlaybackState.setPlaying(true);
									CacheDirs.getMusicManagerPrefs().edit().putString("lastToken", "").apply();
									finish();
								}
							}

							@Override
							public void onRequestFailure(SpiceException spiceException) {
								progressDialog.dismiss();
								AppUtils.showShortToastResId(CreateMoodActivity.this, R.string.exception_unknown_event);
							}

							@Override
							public void onRequestSuccess(PlaylistResponse result) {
								handleResponse(result);
							}

						});
					}
				} else if (mName.getText().toString().isEmpty()) {
					// no name
					AppUtils.showShortToastResId(this, R.string.enter_mood_name);
				}
				break;
			case android.R.id.home:
				// Hides the keyboard through the focused view's window token and through
				// hideKeyboard before closing with the slide-down transition.
				View v = getCurrentFocus();
				if (v != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				hideKeyboard();
				finish();
				overridePendingTransition(R.anim.slide_stay, R.anim.exit_bottom);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Collects the ids of selected SubtitledItems typed artist, in selection order; unlike genres
	 * and songs, this array is not sorted.
	 */
	public String[] getArtistIds() {
		List<String> artistIds = new ArrayList<>();
		for (Object selectedItem : selectedItems) {
			if (selectedItem instanceof SubtitledItem && ((SubtitledItem) selectedItem).getType().equals("artist")) {
				artistIds.add(String.valueOf(((SubtitledItem) selectedItem).getItemId()));
			}
		}
		return artistIds.toArray(new String[artistIds.size()]);
	}

	/**
	 * Genre ids come from any Mood, any SubtitledItem typed genre or with no type, and any
	 * SearchResultItem typed genre. They are sorted as strings, so 12 comes before 9.
	 */
	public String[] getGenreIds() {
		List<String> genreIds = new ArrayList<>();
		for (Object selectedItem : selectedItems) {
			if (selectedItem instanceof Mood)
				genreIds.add(String.valueOf(((SubtitledItem) selectedItem).getItemId()));
			else if (selectedItem instanceof SubtitledItem) {
				if (((SubtitledItem) selectedItem).getType().equals("genre") || ((SubtitledItem) selectedItem).getType() == null) {
					genreIds.add(String.valueOf(((SubtitledItem) selectedItem).getItemId()));
				}
			} else if (selectedItem instanceof SearchResultItem && (((SearchResultItem) selectedItem).getType().equals("genre"))) {
				genreIds.add(String.valueOf(((SubtitledItem) selectedItem).getItemId()));
			}
		}
		Collections.sort(genreIds);
		return genreIds.toArray(new String[genreIds.size()]);
	}

	/**
	 * Sorted as strings: ids 3, 25 and 100 come out as 100, 25, 3.
	 */
	public String[] getSongIds() {
		List<String> songIds = new ArrayList<>();
		for (Object selectedItem : selectedItems) {
			if (selectedItem instanceof SubtitledItem && ((SubtitledItem) selectedItem).getType().equals("song")) {
				songIds.add(String.valueOf(((SubtitledItem) selectedItem).getItemId()));
			}
		}
		Collections.sort(songIds);
		return songIds.toArray(new String[songIds.size()]);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The isStarted checks stop start or shouldStop from being called twice across repeated
		// onStart and onStop calls.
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

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clearing the bundle after super drops the view and fragment state it saved. A recreated
		// activity therefore rebuilds itself from its intent in onCreate.
		outState.clear();
	}

	@OnItemClick(R.id.mSearchList)
	void onSearchClick(int position) {
		// position indexes searchResults directly, so that list must match what the adapter last
		// showed.
		SubtitledItem searchItem = ((SubtitledItem) searchResults.get(position));

		// Title and item are added together to keep the two lists parallel.
		selectedTitles.add(searchItem.getTitle());
		selectedItems.add(searchItem);
		mEdit.setText("");
		selectedAdapter.setMoods(selectedTitles);
		mEdit.clearFocus();
		if (selectedItems.isEmpty()) {
			getSupportActionBar().setTitle(R.string.edit_mood);
		} else {
			getSupportActionBar().setTitle(getResources().getQuantityString(R.plurals.soundtrack_custom_toolbar_title, selectedItems.size(), selectedItems.size()));
		}
		// When creating, the name follows the selection while the joined titles contain it. For
		// example, with Rock selected and named Rock, adding Jazz renames it to Jazz, Rock. An
		// empty name always takes the joined titles; a typed name that is not contained is kept.
		if (!isEditing && joinSelectedTitles().contains(mName.getText().toString()))
			mName.setText(joinSelectedTitles());
		mSearchList.setVisibility(View.VISIBLE);
		help.setVisibility(View.VISIBLE);
		mSelectedList.setVisibility(View.VISIBLE);
		hideKeyboard();
		runOnUiThread(this::refreshSelectedList);
		adjustListViewHeight(mSelectedList);
		invalidateOptionsMenu();
		// Refills the suggestions; handleResult drops the item just selected.
		performSearch("recommendation");
	}

	@OnItemClick(R.id.mSelectedList)
	void onSelectedClick(int position) {
		// Removes by the same position from both parallel lists.
		selectedTitles.remove(position);
		selectedItems.remove(position);
		// The test is the reverse of onSearchClick: the name is reset when it contains the shorter
		// joined list. For example, removing Jazz from Jazz, Rock leaves Rock, which is contained,
		// so the name becomes Rock. Emptying the selection clears the name.
		if (!isEditing && mName.getText().toString().contains(joinSelectedTitles()))
			mName.setText(joinSelectedTitles());
		if (selectedItems.isEmpty()) {
			getSupportActionBar().setTitle(R.string.edit_mood);
			mSelectedList.setVisibility(View.GONE);
		} else {
			getSupportActionBar().setTitle(getResources().getQuantityString(R.plurals.soundtrack_custom_toolbar_title, selectedItems.size(), selectedItems.size()));
			mSelectedList.setVisibility(View.VISIBLE);
		}
		mSearchList.setVisibility(View.VISIBLE);
		help.setVisibility(View.VISIBLE);
		hideKeyboard();
		adjustListViewHeight(mSelectedList);
		selectedAdapter.notifyDataSetChanged();
		// Recommendations are reloaded only once the selection is empty.
		if (selectedItems.isEmpty()) {
			performSearch("recommendation");
		}
		invalidateOptionsMenu();
	}

	@OnTextChanged(R.id.mEdit)
	void onTextChanged(CharSequence text) {
		performSearch(text);
	}

	public void performSearch(CharSequence query) {

		// An empty query, as when the field is cleared, sends no request.
		if (query.length() == 0)
			return;
		AutoCompleteRequest autoCompleteRequest = new AutoCompleteRequest(query.toString());
		// Results are cached per key for one minute.
		spiceManager.execute(autoCompleteRequest, autoCompleteRequest.getCacheKey(), DateUtils.MINUTE_IN_MILLIS, new RequestListener<SearchResult>() {

			@Override
			public void onRequestFailure(SpiceException spiceException) {

			}

			@Override
			public void onRequestSuccess(final SearchResult result) {
				handleResult(result);
			}

			public void handleResult(SearchResult result) {

				if (result == null || result.getAll() == null)
					return;

				searchResults.clear();

				for (int i = 0; i < result.getAll().size(); i++) {
					// Leaves out results already selected, matched by the items' equals.
					if (!selectedItems.contains(result.getAll().get(i)))
						searchResults.add(result.getAll().get(i));
				}

				// The list and visibility changes run on the UI thread.
				runOnUiThread(() -> {
					if (!searchResults.isEmpty()) {
						// Only a typed search hides the selected list; a recommendation query
						// leaves it shown.
						if (!query.toString().contains("recommendation"))
							mSelectedList.setVisibility(View.GONE);
						noSearch.setVisibility(View.GONE);
						mSearchList.setVisibility(View.VISIBLE);
						scroll.setVisibility(View.VISIBLE);

					} else {
						// With no results, the empty-state view is shown and the scroll view is
						// hidden.
						noSearch.setVisibility(View.VISIBLE);
						scroll.setVisibility(View.GONE);
					}

					searchAdapter.notifyDataSetChanged();
					adjustListViewHeight(mSearchList);
					// The tooltip check runs after every non-null result set.
					showCreateTagTooltip();
				});
			}
		});
	}

	private void refreshSearchList() {
		searchAdapter.notifyDataSetChanged();
	}

	private void refreshSearchListOnFocusLost() {
		searchAdapter.notifyDataSetChanged();
	}

	private void refreshSelectedList() {
		selectedAdapter.notifyDataSetChanged();
	}

	public void adjustListViewHeight(ListView listView) {
		// size the list so that all of its items fit
		Adapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row counts as a fixed 80dp and is not measured. For example, 3 items where 80dp
			// is 160px, with 1px dividers, give 3*160 + 2*1 = 482px.
			totalHeight += AppUtils.dpToPx(80.0F, this);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Joins titles newest first, separated by a comma and space: selecting A, then B, then C gives
	 * C, B, A. An empty selection gives an empty string.
	 */
	public String joinSelectedTitles() {
		StringBuilder sb = new StringBuilder();

		for (int i = selectedTitles.size() - 1; i >= 0; i--) {
			sb.append((String) selectedTitles.get(i));

			if (i > 0) {
				sb.append(", ");
			}
		}

		return sb.toString();
	}

	void startServiceWithAction(final String action, Bundle extras) {
		Intent intent = AppUtils.createServiceIntent(getApplicationContext(), action);
		// A null bundle sends the action alone.
		if (extras != null) {
			intent.putExtras(extras);
		}
		ContextCompat.startForegroundService(this, intent);
	}

	@Override
	protected void applyWindowInsets(int topInset, int bottomInset) {
		super.applyWindowInsets(topInset, bottomInset);
	}

	/**
	 * Anchors the tooltip on the third laid-out search row, or on the first if there is no third.
	 * A global layout listener waits for rows and removes itself after showing the tooltip. If
	 * rows already exist, dispatchOnGlobalLayout fires it at once. The result always equals the
	 * pref value.
	 */
	private boolean showCreateTagTooltip() {
		// The tooltip is shown when shouldShowCreatingMoodTooltip() returns true.
		boolean shouldShow = TooltipPrefs.shouldShowCreatingMoodTooltip();
		if (shouldShow) {
			TooltipOverlay.Builder builder =
					TooltipBuilder.forCreatingMood()
							.setLandscapePositionType(213)
							.setPortraitPositionType(213)
							.setWholeWidthTarget(true);

			mSearchList.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							if (mSearchList != null) {
								if (mSearchList.getChildAt(2) != null) {

									TooltipOverlay tooltip = builder.showOn(mSearchList.getChildAt(2));
									if (tooltip != null) {
										tooltip.show(getSupportFragmentManager(), "tooltip_creating_mood_tag");
									}
									mSearchList.getViewTreeObserver().removeOnGlobalLayoutListener(
											this);
								} else {
									if (mSearchList.getChildAt(0) != null) {
										TooltipOverlay tooltip = builder.showOn(mSearchList.getChildAt(0));
										if (tooltip != null) {
											tooltip.show(getSupportFragmentManager(), "tooltip_creating_mood_tag");
										}
										mSearchList.getViewTreeObserver().removeOnGlobalLayoutListener(
												this);
									}
								}
							}
						}
					});


			if (mSearchList != null) {
				if (mSearchList.getChildAt(2) != null) {
					mSearchList.getViewTreeObserver().dispatchOnGlobalLayout();
					return true;
				} else {
					if (mSearchList.getChildAt(0) != null) {
						mSearchList.getViewTreeObserver().dispatchOnGlobalLayout();
						return true;
					}
				}
			}
		}
		return shouldShow;
	}

	@Override
	public void onPositiveClicked(String tag) {
		switch (tag) {
			case "tooltip_creating_mood_tag":
				break;
		}
	}

	@Override
	public void onNegativeClicked(String tag) {
		switch (tag) {
			case "tooltip_creating_mood_tag":
				break;
		}
	}

	@Override
	public void onTargetClicked(String tag) {
		switch (tag) {
			case "tooltip_creating_mood_tag":
				// Tapping the tooltip's target selects search result 0 through onSearchClick.
				onSearchClick(0);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Overrides the transition after super starts finishing, so back exits with the same
		// slide-down as the home button.
		overridePendingTransition(R.anim.slide_stay, R.anim.exit_bottom);
		hideKeyboard();
	}
}
