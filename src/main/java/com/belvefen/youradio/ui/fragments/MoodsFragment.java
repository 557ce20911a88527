/*
 * Shows the moods screen as one ListView built from section adapters chained together: a recent
 * row of saved user moods led by a create tile, then recommended, popular, genres, an all-moods
 * fallback and categories. Loaded data arrives in onDataLoaded, which caches it, seeds the My Hits
 * and My News like counters, inserts those two collection entries into the recommended list when
 * the user qualifies, and then calls buildAdapters. Play actions require a logged-in user;
 * otherwise the login screen opens with login_required set. Search, create mood and My Hits
 * tooltips wait for a layout or scroll event before they are shown. Because the fragment is
 * retained, its adapters and data outlive rotation and only get their context refreshed.
 */
package com.belvefen.youradio.ui.fragments;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.animation.AnimatorSet;
import app.api.request.MoodDataRequest;
import de.greenrobot.event.EventBus;
import app.function.ChildPredicate;
import app.premium.PremiumPrefs;
import app.api.request.BaseRequest;
import app.ui.item.CategoryClickListener;
import callbacks.MoodCallbacks;
import callbacks.UserMoodCallbacks;
import items.SubtitledItem;
import app.ui.listener.PlaybackState;
import app.ui.merge.AdapterChain;
import app.ui.tooltip.TooltipBuilder;
import app.ui.tooltip.TooltipPrefs;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.ShareHelper;
import app.util.UserPrefs;
import app.util.UserPrefs2;
import app.util.ViewAnimations;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.adapters.CategoryAdapter;
import com.belvefen.youradio.adapters.GenresAdapter;
import com.belvefen.youradio.adapters.MoodAdapter;
import com.belvefen.youradio.adapters.RecycleViewAdapter;
import com.belvefen.youradio.app.YouRadioApp;
import com.belvefen.youradio.interfaces.Playable;
import com.belvefen.youradio.io.model.Category;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.io.model.MoodData;
import com.belvefen.youradio.io.model.RemainingMoodCount;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.ui.activities.CreateMoodActivity;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.NotificationActivity;
import com.belvefen.youradio.ui.activities.SearchActivity;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.belvefen.youradio.ui.activities.profile.ProfileActivity;
import com.belvefen.youradio.ui.dialogs.CustomMoodDialog;
import com.belvefen.youradio.ui.dialogs.MyHitsDialog;
import com.belvefen.youradio.ui.dialogs.MyNewsDialog;
import com.belvefen.youradio.ui.dialogs.TooltipOverlay;
import com.belvefen.youradio.ui.views.MyPullRefreshLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields used but not declared here, such as spiceManager, imageOptions, listener, playItem and
 * showError, are inherited from BaseListFragment.
 */
public class MoodsFragment extends BaseListFragment<MoodData> {

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.refresh)
    MyPullRefreshLayout refreshLayout;

    @BindView(R.id.avatar)
    ImageView mAvatar;

    @BindView(R.id.empty)
    LinearLayout emptyLayout;

    @BindView(R.id.moodAddContainer)
    RelativeLayout moodAddContainer;
    @BindView(R.id.moodAddText)
    TextView moodAddText;

    @BindView(R.id.marker)
    TextView notificationMarker;

    @BindView(R.id.search_view)
    ImageView mSearchView;
    /**
     * Adapters are kept as fields so onViewStateRestored can hand each existing one the new
     * activity after the view is recreated.
     */
    private RecycleViewAdapter recycleAdapter;
    private GenresAdapter genresAdapter;
    private MoodAdapter recommendedAdapter;
    private MoodAdapter allMoodsAdapter;
    private MoodAdapter popularAdapter;
    private CategoryAdapter categoryAdapter;
    /**
     * Holds the section adapters in display order; a new chain is built on every buildAdapters
     * call and becomes the list adapter.
     */
    private AdapterChain adapterChain;
    /**
     * Makes the empty layout appear only on the first request after the view is created; saved
     * under empty.show and read back on restore.
     */
    private boolean emptyShown;
    /**
     * Set in onAttach and passed to every adapter constructor in buildAdapters.
     */
    private Context context;
    /**
     * Kept so a running pulse can be cancelled before a new one is started.
     */
    private AnimatorSet animatorSet;

    /**
     * Latest loaded data; replaced in onDataLoaded and read by buildAdapters and the select
     * methods.
     */
    MoodData moodData;
    /**
     * Items of the recent row: the create tile first, then the saved moods.
     */
    List listItems = new ArrayList();

    /**
     * Orientation noted during view restore and saved under rotation, so the next restore can tell
     * whether it changed.
     */
    private int orientation;

    /**
     * Set when the restored orientation differs from the saved one; the next buildAdapters call
     * clears it and returns early, keeping the chain the retained instance already holds.
     */
    private boolean restoreAfterRotation;

    /**
     * Chooses the enhanced hint when the flag is true and restarts the pulse on the add container;
     * onResume passes the paused state here, so the enhanced text appears when playback is paused.
     */
    private void updateMoodAddButton(boolean isPlayback) {
        if (isPlayback) {
            moodAddText.setText(R.string.create_mood_hint_enhanced);
        } else {
            moodAddText.setText(R.string.create_mood_hint);
        }

        // Cancelling first keeps an earlier pulse from animating the same container alongside the
        // new one.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();
        // The two scale animators differ only in their boolean argument; all three animators run
        // at the same time.
        animatorSet.playTogether(
                ViewAnimations.animateScale(moodAddContainer, 1000, false, 0,  0,  0.8f),
                ViewAnimations.animateScale(moodAddContainer, 1000, true,  0,  0,  0.8f),
                ViewAnimations.animateAlpha(moodAddContainer, 2000, 0f, 1f, 1f, 1f, 0f));
        animatorSet.start();
    }

    /**
     * True only for a logged-in user with a positive stored My Hits like count; this gates both
     * the My Hits entry and its tooltip.
     */
    private boolean shouldShowMyHits() {
        return UserPrefs.isLoggedIn() && MyHitsDialog.MyHitsPreferences.getLikesCount() > 0;
    }

    /**
     * Same rule as shouldShowMyHits, read from the My News counter; gates the My News entry.
     */
    private boolean shouldShowMyNews() {
        return UserPrefs.isLoggedIn() && MyNewsDialog.MyNewsPrefs.getLikesCount() > 0;
    }

    /**
     * Returns the first child view for which the predicate yields true, or null. The loop bound is
     * the adapter item count while getChildAt indexes only attached children, so indices past the
     * visible rows give null and are skipped.
     */
    private View findVisibleChildMatching(ChildPredicate predicate) {
        for (int i = 0; i < getListView().getCount(); i++) {
            final View child = mListView.getChildAt(i);

            // The predicate returns a boxed Boolean that is unboxed for the test.
            if (child != null && ((Boolean) predicate.apply(child)).booleanValue()) {
                return child;
            }
        }

        return null;
    }

    /**
     * compareTo returning 0 means the title equals the localized My Hits title exactly, case
     * included.
     */
    private boolean isMyHitsTitle(SubtitledItem item) {
        return item.getTitle().compareTo(AppUtils.getString(R.string.my_hits_title)) == 0;
    }

    private boolean isMyNewsTitle(SubtitledItem item) {
        return item.getTitle().compareTo(AppUtils.getString(R.string.my_news_title)) == 0;
    }

    /**
     * Pull-to-refresh handler wired in onViewCreated; it goes through forceRefresh so lastToken is
     * overwritten before the reload.
     */
    private void refreshFromPull() {
        forceRefresh();
    }

    private void scrollToTop() {
        getListView().setSelection(0);
    }

    /**
     * Selects adapter position 3; showMyHitsTooltip keeps retrying until the first visible
     * position equals this value or the list cannot scroll further.
     */
    private void scrollToThirdItem() {
        getListView().setSelection(3);
    }

    /**
     * Reads the preference once and returns it at once; the tooltip itself waits for the next
     * global layout of the search icon, when its width is known.
     */
    private boolean showSearchTooltip() {
        final boolean enabled = TooltipPrefs.shouldShowSearchTooltip();

        mSearchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The bound view can be gone by the time the layout pass fires.
                if (mSearchView == null) {
                    return;
                }

                if (enabled) {
                    TooltipOverlay tooltipSearch = TooltipBuilder.forSearch()
                            .setHoleCircle(mSearchView.getWidth())
                            .setHoleCircle(AppUtils.dpToPx(6, getContext()))
                            .showOn(mSearchView);

                    if (tooltipSearch != null) {
                        tooltipSearch.show(getFragmentManager(), "tooltip_search_tag");
                    }
                }

                // The listener removes itself after its first run, whether or not a tooltip was
                // shown, so each call acts once.
                mSearchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return enabled;
    }

    public void reload() {
        loadData();
    }

    @Override
    protected String getCacheKey() {
        // Key under which onDataLoaded stores the MoodData in the cache.
        return "moods";
    }

    @Override
    protected BaseRequest createRequest() {
        // Only the first request after view creation shows the empty layout; onDataLoaded hides it
        // again when data arrives.
        if (!emptyShown) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyShown = true;
        }
        return new MoodDataRequest();
    }

    public MoodData getMoodData() {
        return moodData;
    }

    /**
     * Logged-in users open search with request code 6 and no transition animation; others are sent
     * to login with a slide transition.
     */
    @OnClick(R.id.search_view)
    public void searchClick() {
        Activity activity = getActivity();
        if (activity != null) {
            if (UserPrefs.isLoggedIn()) {
                activity.startActivityForResult(new Intent(getActivity(),
                        SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION), 6);
            } else {
                startActivity(new Intent(activity, LoginActivity.class)
                        .putExtra("login_required", true));
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onRetry() {
        reload();
    }

    @Override
    protected void onLoadFailed() {
        showError(R.string.toast_error_loading);
    }

    @Override
    protected void loadData() {
        super.loadData();
        UserPrefs.isLoggedIn();
    }

    /**
     * Rebuilds the section chain from moodData and sets it as the list adapter. The recent row is
     * always added, the other sections only when their lists are non-empty, giving the order
     * recent, recommended, popular, genres, all moods, categories. The restored argument
     * suppresses the tooltip attempt at the end.
     */
    public void buildAdapters(final boolean restored) {
        // One rebuild after a rotation is skipped because the retained instance still holds its
        // chain; the flag is reset so later loads rebuild normally.
        if (restoreAfterRotation) {
            restoreAfterRotation = false;
            return;
        }

        adapterChain = new AdapterChain();

        final UserMood moodCreate = new UserMood(getString(R.string.create_mood));

        // A new list on every call keeps repeated loads from piling up saved moods.
        listItems = new ArrayList<>();
        listItems.add(moodCreate);
        listItems.addAll(this.moodData.getSaved());

        // Keep a placeholder so the recent row is never a lone "create" tile
        if (listItems.size() == 1) {
            listItems.add(new UserMood(""));
        }

        // Recent-row taps: logged-out users go to login. A title containing the create_mood text
        // opens CreateMoodActivity; the My Hits and My News titles store the mood name and restart
        // playback on MainActivity with the item's play parameters; any other mood goes through
        // playItem.
        recycleAdapter = new RecycleViewAdapter(context, listItems, imageOptions, R.string.moods_recent, new UserMoodCallbacks() {
            @Override
            public void onPlayRequested(UserMood moodItem) {
                if (UserPrefs.isLoggedIn()) {
                    if (moodItem.getTitle().contains(getString(R.string.create_mood))) {
                        startActivity(new Intent(getActivity(),
                                CreateMoodActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);
                    } else {
                        if (isMyHitsTitle(moodItem)) {
                            Intent intent = new Intent();
                            // moodName in the music manager preferences records which collection
                            // is being played; the genres callback writes the same key.
                            CacheDirs.getMusicManagerPrefs().edit().putString("moodName",
                                    moodItem.getTitle()).apply();
                            intent.putExtras(moodItem.getPlayParameters());
                            ((MainActivity) getContext()).restartPlayback(intent);
                        } else if (isMyNewsTitle(moodItem)) {
                            Intent intent = new Intent();
                            CacheDirs.getMusicManagerPrefs().edit().putString("moodName",
                                    moodItem.getTitle()).apply();
                            intent.putExtras(moodItem.getPlayParameters());
                            ((MainActivity) getContext()).restartPlayback(intent);
                        } else {
                            playItem(moodItem);
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class)
                            .putExtra("login_required", true));
                    getActivity().overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_right);
                }
            }

            @Override
            public void onMenuRequested(UserMood moodItem) {
                final CustomMoodDialog dialog = new CustomMoodDialog((MainActivity) getActivity(), moodItem);
                dialog.show();
            }
        });

        adapterChain.add(recycleAdapter);

        // The adapter is built with the recommended count either way but joins the chain only when
        // recommended moods exist; that list may already hold the My Hits and My News entries
        // inserted by onDataLoaded.
        recommendedAdapter = new MoodAdapter(context, imageOptions, R.string.recommended_moods, this.moodData.getCounts().getRecommended());
        if (this.moodData != null && !this.moodData.getRecommended().isEmpty()) {
            recommendedAdapter.replaceItems(this.moodData.getRecommended());
            adapterChain.add(recommendedAdapter);
        }

        // Same rule as recommended: popular joins the chain only when it has moods.
        popularAdapter = new MoodAdapter(context, imageOptions, R.string.genres_pop, this.moodData.getCounts().getPopular());
        if (this.moodData != null && !this.moodData.getPopular().isEmpty()) {
            popularAdapter.replaceItems(this.moodData.getPopular());
            adapterChain.add(popularAdapter);
        }

        if (this.moodData != null && !this.moodData.getGenres().isEmpty()) {
            // Genre taps arrive as a play Bundle; its moodName is stored, then the bundle goes to
            // the listener, and nothing happens when no listener is set.
            genresAdapter = new GenresAdapter(context, this.moodData.getGenres(), imageOptions, R.string.genres_others, this.moodData.getCounts().getGenres(), new MoodCallbacks() {
                @Override
                public void onPlayRequested(Bundle playbackParameter) {
                    if (UserPrefs.isLoggedIn()) {
                        if (listener != null) {
                            CacheDirs.getMusicManagerPrefs().edit().putString("moodName",
                                    playbackParameter.getString("moodName")).apply();
                            listener.onPlayRequested(playbackParameter);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class)
                                .putExtra("login_required", true));
                        getActivity().overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_right);
                    }
                }
            });
            adapterChain.add(genresAdapter);
        }

        // All moods is a fallback section, added only when recommended, popular and genres are all
        // empty and there are moods to list. Example: data holding only all moods and categories
        // yields recent, all moods, categories.
        if (this.moodData != null && this.moodData.getPopular().isEmpty() && this.moodData.getRecommended().isEmpty() && this.moodData.getGenres().isEmpty() && !this.moodData.getAll().isEmpty()) {
            allMoodsAdapter = new MoodAdapter(context, imageOptions, R.string.all_moods, this.moodData.getCounts().getAll());
            allMoodsAdapter.replaceItems(this.moodData.getAll());
            adapterChain.add(allMoodsAdapter);
        }

        if (this.moodData != null && !this.moodData.getCategories().isEmpty()) {

            // Category taps ask MainActivity to load mood data for that category's name and id.
            categoryAdapter = new CategoryAdapter(context, this.moodData.getCategories(), imageOptions, R.string.category, new CategoryClickListener() {
                @Override
                public void onCategoryClicked(Category category) {
                    ((MainActivity) getActivity()).loadMoodData(category.getName(), category.getId());
                }
            });

            adapterChain.add(categoryAdapter);
        }

        setListAdapter(adapterChain);

        // Short-circuit: the My Hits tooltip is tried only when the create mood tooltip is not
        // due, and on a restored build neither is tried.
        if (!restored && !showCreateMoodTooltip()) {
            showMyHitsTooltip();
        }
    }

    @Override
    protected void onDataLoaded(MoodData data) {
        if (data != null) {
            // Captured before setRefreshing(false) is called below, then passed to buildAdapters
            // as its restored flag.
            final boolean isRestore = refreshLayout.isRefreshingFlagSet();

            // The result is cached under getCacheKey before the field is replaced.
            spiceManager.putInCache(getCacheKey(), data);
            this.moodData = data;

            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);

            // Remaining counts are optional; when present they seed the counters that
            // shouldShowMyHits and shouldShowMyNews read just below, so this must come first.
            final RemainingMoodCount remaining = moodData.getCounts().getRemaining();
            if (remaining != null) {
                MyHitsDialog.MyHitsPreferences.initLikesCount(remaining.getMyHits());
                MyNewsDialog.MyNewsPrefs.initLikesCount(remaining.getMyNews());
            }

            final List<Mood> recommendedMoods = this.moodData.getRecommended();
            if (recommendedMoods != null) {
                if (shouldShowMyHits()) {
                    final Mood myHits = new Mood(R.string.my_hits_title, R.string.my_hits_subtitle, R.string.collection_my_hits_color);
                    // The contains check depends on Mood equality and keeps repeated loads from
                    // inserting the entry twice. When both entries apply, My Hits is at index 0
                    // and My News at index 1; alone in an empty list, My News is at index 0.
                    if (!recommendedMoods.contains(myHits)) {
                        recommendedMoods.add(0, myHits);
                    }
                }

                if (shouldShowMyNews()) {
                    final Mood myNews = new Mood(R.string.my_news_title, R.string.my_news_subtitle, R.string.collection_my_news_color);
                    if (!recommendedMoods.contains(myNews)) {
                        recommendedMoods.add(Math.min(1, recommendedMoods.size()), myNews);
                    }
                }
            }

            buildAdapters(isRestore);
        }
    }

    /**
     * Writes the force_refresh marker into lastToken before reloading; reload only calls loadData.
     */
    public void forceRefresh() {
        CacheDirs.getMusicManagerPrefs().edit().putString("lastToken", "force_refresh").apply();
        reload();
    }

    @OnClick(R.id.notification_icon)
    void notificationClick() {
        getActivity().startActivity(new Intent(getActivity(), NotificationActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * A null text hides the marker. A single-character text gets 3 dp side padding and 2 px top
     * and bottom padding; longer texts keep the view's current padding.
     */
    public void setNotificationMarker(String text) {
        if (text == null) {
            notificationMarker.setVisibility(View.GONE);
            return;
        }

        if (text.length() == 1) {
            notificationMarker.setPadding(AppUtils.dpToPx(3, getContext()), 2, AppUtils.dpToPx(3, getContext()), 2);
        }

        notificationMarker.setVisibility(View.VISIBLE);
        notificationMarker.setText(text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the adapter constructors in buildAdapters.
        this.context = context;
    }

    @OnClick(R.id.avatar)
    void onClickProfile() {
        if (UserPrefs.isLoggedIn()) {
            startActivity(new Intent(getActivity(), ProfileActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class)
                    .putExtra("login_required", true));
            getActivity().overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps moodData and the adapters across rotation, which
        // onViewStateRestored and restoreAfterRotation depend on.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in onViewCreated, so each new view registers on the default EventBus
        // only once.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(PremiumPrefs.PremiumChangedEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (UserPrefs.isLoggedIn()) {

            // Pixel size from the avatar dimension, used as both width and height of the Glide
            // target.
            int size = getResources().getDimensionPixelSize(R.dimen.top_avatar_navigation_size);
            // Glide is started only while the fragment is still alive.
            if (AppUtils.isFragmentAlive(this)) {
                Glide.with(this)
                        .asBitmap()
                        .load(UserPrefs2.getAvatar())
                        .centerInside()
                        .into(new CustomTarget(size, size) {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                applyBitmap((Bitmap) resource, transition);
                            }

                            public void applyBitmap(Bitmap resource, Transition transition) {
                                // The bitmap is passed through ShareHelper.cropToSquare and
                                // wrapped with the application's resources.
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                                        YouRadioApp.getAppContext().getResources(), ShareHelper.cropToSquare(resource));
                                // setCircular clips the squared bitmap to a circle before it is
                                // shown.
                                drawable.setCircular(true);
                                mAvatar.setImageDrawable(drawable);
                            }
                        });
            }
        } else {
            // Logged-out users see the bundled default avatar.
            mAvatar.setImageResource(R.drawable.default_avatar);
        }

        // A pending playing flag is handled once: the add button pulses, the panel expands unless
        // playback is paused, and the flag is cleared so the next resume does not repeat it.
        if (PlaybackState.isPlaying()) {
            final boolean paused = PlaybackState.isPaused();
            updateMoodAddButton(paused);

            if (!paused) {
                ((MainActivity) getActivity()).showExpandedPanel();
            }

            PlaybackState.setPlaying(false);
        }

        if (!showCreateMoodTooltip()) {
            showMyHitsTooltip();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listview.state", getListView().onSaveInstanceState());
        outState.putInt("rotation", orientation);
        outState.putBoolean("empty.show", emptyShown);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reset before anything else runs for the new view, so its first request shows the empty
        // layout again.
        emptyShown = false;

        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        setHasOptionsMenu(true);
        refreshLayout.setOnRefreshListener(() -> refreshFromPull());
        EventBus.getDefault().register(this);

        showSearchTooltip();
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            Parcelable state = savedInstanceState.getParcelable("listview.state");
            if (state != null) {
                getListView().onRestoreInstanceState(state);
            }

            // When the orientation differs from the saved one, the next buildAdapters is skipped
            // and the current orientation is recorded for the next save; with no saved state it is
            // simply recorded.
            if (getResources().getConfiguration().orientation != savedInstanceState.getInt("rotation")) {
                restoreAfterRotation = true;
                orientation = getResources().getConfiguration().orientation;
            }

            // Defaults to true when the key is missing, so such a restore does not show the empty
            // layout again.
            emptyShown = savedInstanceState.getBoolean("empty.show", true);

            // Each adapter that already exists gets the current activity as its context, since the
            // retained instance keeps them while the activity is recreated.
            if (recommendedAdapter != null) {
                recommendedAdapter.setContext(getActivity());
            }

            if (popularAdapter != null) {
                popularAdapter.setContext(getActivity());
            }

            if (genresAdapter != null) {
                genresAdapter.setContext(getActivity());
            }

            if (allMoodsAdapter != null) {
                allMoodsAdapter.setContext(getActivity());
            }

            if (recycleAdapter != null) {
                recycleAdapter.setContext(getActivity());
            }

            if (categoryAdapter != null) {
                categoryAdapter.setContext(getActivity());
            }

        } else {
            orientation = getResources().getConfiguration().orientation;
        }
    }

    /**
     * Returns the preference at once; when set, the list scrolls to the top and, on the next
     * scroll change, the tooltip is anchored to buttonLayout in the first item of
     * category_recycle_view. It appears only while the sliding panel is collapsed or hidden and
     * the MoodListFragment has no category name.
     */
    public boolean showCreateMoodTooltip() {
        final boolean enabled = TooltipPrefs.shouldShowCreateMoodTooltip();

        if (enabled) {
            getListView().post(() -> scrollToTop());

            getListView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (getView() != null) {
                        RecyclerView recyclerView = getView().findViewById(R.id.category_recycle_view);
                        if (recyclerView != null) {
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                            if (viewHolder != null) {
                                View anchor = viewHolder.itemView.findViewById(R.id.buttonLayout);

                                final SlidingUpPanelLayout.PanelState panelState = ((MainActivity) getActivity()).getPanelState();
                                final boolean panelClosed = panelState == SlidingUpPanelLayout.PanelState.COLLAPSED
                                        || panelState == SlidingUpPanelLayout.PanelState.HIDDEN;
                                final MoodListFragment moodListFragment = (MoodListFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.moodlist_fragment);

                                if (enabled && panelClosed && moodListFragment.categoryName == null) {
                                    TooltipOverlay tooltipCreateMood = TooltipBuilder.forCreateMood()
                                            .setHoleCircle(anchor.getWidth())
                                            .setPortraitPosition(53)
                                            .setPortraitPositionType(54153)
                                            .setLandscapePosition(532)
                                            .setLandscapePositionType(5563)
                                            .showOn(anchor);

                                    if (tooltipCreateMood != null) {
                                        tooltipCreateMood.show(getFragmentManager(), "tooltip_create_mood_tag");
                                    }
                                }
                            }
                        }
                    }

                    // Removed after the first scroll callback, so one attempt is made even when no
                    // anchor was found.
                    getListView().getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            });
        }

        return enabled;
    }

    /**
     * Requires both the tooltip preference and a qualifying My Hits count. It scrolls position 3
     * to the top and, on the next scroll change, uses a visible row whose name text equals the My
     * Hits title as anchor. Any exception is printed and reported as false.
     */
    public boolean showMyHitsTooltip() {
        try {
            final boolean enabled = TooltipPrefs.shouldShowMyHitsTooltip() && shouldShowMyHits();

            if (enabled) {
                getListView().post(() -> scrollToThirdItem());

                getListView().getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (getView() != null) {
                            if (enabled) {
                                final View anchor = findVisibleChildMatching(child -> {
                                    final View titleLayout = ((View) child).findViewById(R.id.titleLayout);
                                    boolean isMatch = false;

                                    if (titleLayout != null) {
                                        TextView title = titleLayout.findViewById(R.id.name);
                                        isMatch = title.getText().toString().compareTo(AppUtils.getString(R.string.my_hits_title)) == 0;
                                    }

                                    return isMatch;
                                });

                                if (getActivity() != null) {
                                    final SlidingUpPanelLayout.PanelState panelState = ((MainActivity) getActivity()).getPanelState();
                                    final boolean panelClosed = panelState == SlidingUpPanelLayout.PanelState.COLLAPSED
                                            || panelState == SlidingUpPanelLayout.PanelState.HIDDEN;

                                    // The list has not settled on the target row yet, so try again
                                    // while it can still scroll down to it
                                    if (getListView().getFirstVisiblePosition() != 3 && getListView().canScrollList(1)) {
                                        // The current listener is removed before recursing, so
                                        // only one is registered at a time. Example: the first
                                        // visible position is 1 and the list can still scroll
                                        // down, so the method calls itself and posts another
                                        // scroll to position 3.
                                        getListView().getViewTreeObserver().removeOnScrollChangedListener(this);
                                        showMyHitsTooltip();
                                        return;
                                    }

                                    // The tooltip needs both a matching visible row and a
                                    // collapsed or hidden panel.
                                    if (anchor != null && panelClosed) {
                                        TooltipOverlay tooltipMyHits = TooltipBuilder.forMyHits()
                                                .setPortraitPositionType(54153)
                                                .setPortraitPosition(215)
                                                .showOn(anchor);

                                        if (tooltipMyHits != null) {
                                            tooltipMyHits.show(getFragmentManager(), "tooltip_my_hits_tag");
                                        }
                                    }
                                }
                            }

                            // Reached whenever the view exists and no retry happened, removing the
                            // listener after a single callback.
                            getListView().getViewTreeObserver().removeOnScrollChangedListener(this);
                        }
                    }
                });
            }

            return enabled;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A positive remaining like count opens MyHitsDialog in its not-enough-likes state; otherwise
     * the recommended mood titled my_hits_mood_title is played, and nothing happens when none
     * matches.
     */
    public void selectMyHitsMood() {
        if (MyHitsDialog.MyHitsPreferences.getLikesCount() > 0) {
            MyHitsDialog.newInstance("state_not_enough_likes").show(getFragmentManager(), "MyHitsDialog");
        } else {
            for (Mood mood : this.moodData.getRecommended()) {
                if (mood.getTitle().compareTo(AppUtils.getString(R.string.my_hits_mood_title)) == 0) {
                    playItem(mood);
                    break;
                }
            }
        }
    }

    /**
     * Same flow as selectMyHitsMood for My News, except the match is made on the mood's name
     * field.
     */
    public void selectMyNewsMood() {
        if (MyNewsDialog.MyNewsPrefs.getLikesCount() > 0) {
            MyNewsDialog.newInstance("state_not_enough_likes").show(getFragmentManager(), "MyNewsDialog");
        } else {
            for (Mood mood : this.moodData.getRecommended()) {
                if (mood.name.compareTo(AppUtils.getString(R.string.my_news_mood_title)) == 0) {
                    playItem(mood);
                    break;
                }
            }
        }
    }

    @Override
    public void onListItemClick(ListView listView, View v, int position, long id) {
        final Object objectItem = listView.getItemAtPosition(position);

        if (objectItem instanceof Playable) {
            final Playable playable = (Playable) objectItem;

            final Playable selectedItem = (Playable) listView.getItemAtPosition(position);
            final boolean isLoggedIn = UserPrefs.isLoggedIn();
            if (isMyHitsTitle(playable) && isLoggedIn) {
                selectMyHitsMood();
            } else if (isMyNewsTitle(playable) && isLoggedIn) {
                selectMyNewsMood();
            } else {
                playItem(selectedItem);
            }
        } else if (objectItem != null && objectItem.equals("loginItem")) {
            startActivityForResult(new Intent(getActivity(),
                    LoginActivity.class), 7);
        }
    }
}
