/*
 * Shows one scrolling list that the host MainActivity switches between several contents: mood
 * lists taken from the moods fragment's MoodData, saved moods, genres, a category grid, and a
 * category's subcategories or moods fetched by a RoboSpice request. Each show method swaps the
 * RecyclerView's layout manager and adapter and records on MainActivity.moodListHeader which list
 * is showing, with -1 meaning category content. Mood clicks by a logged-in user store the mood
 * title in the music manager preferences and restart playback with the mood's play parameters;
 * otherwise the login screen opens. The category name and its lists are saved with the instance
 * state and rebuilt in onViewStateRestored.
 */
package com.belvefen.youradio.ui.fragments;

import com.bumptech.glide.request.RequestOptions;

import com.octo.android.robospice.SpiceManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvefen.youradio.R;
import com.belvefen.youradio.adapters.CategoryListAdapter;
import com.belvefen.youradio.adapters.GenresInnerAdapter;
import com.belvefen.youradio.adapters.MoodRecyclerAdapter;
import com.belvefen.youradio.adapters.MyMoodAdapter;
import com.belvefen.youradio.adapters.SubcategoryAdapter;
import com.belvefen.youradio.helpers.GridAutofitLayoutManager;
import com.belvefen.youradio.io.model.Category;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.io.model.MoodData;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.io.service.RequestService;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.activities.login.LoginActivity;
import com.belvefen.youradio.ui.dialogs.CustomMoodDialog;

import app.api.request.CategoryDataRequest;
import app.util.AppUtils;
import app.util.CacheDirs;
import app.util.UserPrefs;

import com.octo.android.robospice.request.listener.RequestListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class MoodListFragment extends Fragment {
    @BindView(R.id.menu_title_text)
    TextView title;
    @BindView(R.id.mood_recycler_view)
    RecyclerView moodList;

    protected SpiceManager spiceManager = new SpiceManager(RequestService.class);
    private RequestOptions options;

    /**
     * Set by loadMoodData and cleared by clickBack; saved as "name" in the instance state and put
     * back into the title on restore.
     */
    String categoryName;
    /**
     * Child categories of the current category, filled when the request in loadMoodData returns
     * any; onSubcategoryClick indexes into it by adapter position.
     */
    List subcategories;
    /**
     * Moods of a category without subcategories; shown by loadMoodList(-1) and saved as "all" in
     * the instance state.
     */
    List allMoods;

    /**
     * Shows subcategories as a vertical list titled with the category name; header -1 marks
     * category content rather than a list taken from MoodData.
     */
    private void setupSubcategoryList() {
        title.setText(categoryName);
        ((MainActivity) getActivity()).moodListHeader = -1;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        moodList.setLayoutManager(layoutManager);
        moodList.setItemAnimator(new DefaultItemAnimator());

        SubcategoryAdapter adapter = new SubcategoryAdapter(getActivity(), subcategories);

        adapter.setOnItemClickListener(this::onSubcategoryClick);

        moodList.setAdapter(adapter);
    }

    /**
     * Maps the tapped cell back to its Category by adapter position and opens that category's
     * contents through loadMoodData.
     */
    private void onCategoryClick(List list, View v) {
        int itemPosition = moodList.getChildAdapterPosition(v);

        Category category = (Category) list.get(itemPosition);
        loadMoodData(category.getName(), category.getId());
    }

    /**
     * Plays an entry of the genre grid built by showGenres, with the same flow as onMoodClick.
     */
    private void onGenreMoodClick(List list, View v) {
        if (UserPrefs.isLoggedIn()) {
            int position = moodList.getChildAdapterPosition(v);

            Intent intent = new Intent();
            CacheDirs.getMusicManagerPrefs().edit().putString("moodName", ((Mood)list.get(position)).getTitle()).apply();
            intent.putExtras(((Mood) list.get(position)).getPlayParameters());

            ((MainActivity) getContext()).restartPlayback(intent);
        } else {
            // Playback needs a logged-in user, so the login screen is opened with login_required
            // set and a slide-up transition instead.
            startActivity(new Intent(getActivity(), LoginActivity.class)
                    .putExtra("login_required", true));
            getActivity().overridePendingTransition(R.anim.activity_translate_down_up, R.anim.activity_push_down_out);
        }
    }

    /**
     * Plays the tapped mood from a list built by loadMoodList: the row's adapter position selects
     * the Mood whose play parameters become the extras of the intent handed to
     * MainActivity.restartPlayback.
     */
    private void onMoodClick(List list, View v) {
        if (UserPrefs.isLoggedIn()) {
            int itemPosition = moodList.getChildAdapterPosition(v);

            Intent intent = new Intent();
            intent.putExtras(((Mood) list.get(itemPosition)).getPlayParameters());

            CacheDirs.getMusicManagerPrefs().edit().putString("moodName", ((Mood)list.get(itemPosition)).getTitle()).apply();

            ((MainActivity) getContext()).restartPlayback(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class)
                    .putExtra("login_required", true));
            getActivity().overridePendingTransition(R.anim.activity_translate_down_up, R.anim.activity_push_down_out);
        }
    }

    /**
     * Plays a saved UserMood from the grid built by showSavedMoods.
     */
    private void onUserMoodClick(List list, View v) {
        if (UserPrefs.isLoggedIn()) {
            int itemPosition = moodList.getChildAdapterPosition(v);

            Intent intent = new Intent();

            // the clicked position may lie past the list; use the last item then
            if (itemPosition >= list.size())
                itemPosition = list.size() - 1;

            CacheDirs.getMusicManagerPrefs().edit().putString("moodName", ((UserMood)list.get(itemPosition)).getTitle()).apply();

            intent.putExtras(((UserMood) list.get(itemPosition)).getPlayParameters());

            ((MainActivity) getContext()).restartPlayback(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class)
                    .putExtra("login_required", true));
            getActivity().overridePendingTransition(R.anim.activity_translate_down_up, R.anim.activity_push_down_out);
        }
    }

    /**
     * Opens the edit dialog for a saved mood; the position comes from the tag the adapter put on
     * the menu view, which must hold an Integer, not from the RecyclerView.
     */
    private void showCustomMoodDialog(List list, View view) {
        int itemPosition = (int) view.getTag();

        CustomMoodDialog customMoodDialog = new CustomMoodDialog((MainActivity) getContext(), (UserMood) list.get(itemPosition));
        customMoodDialog.show();
    }

    /**
     * Same as onCategoryClick but reads from the subcategories field, so it relies on
     * setupSubcategoryList having shown that same list.
     */
    private void onSubcategoryClick(View v) {
        int itemPosition = moodList.getChildAdapterPosition(v);
        Category category = (Category) subcategories.get(itemPosition);

        loadMoodData(category.getName(), category.getId());
    }

    /**
     * Shows moods for titleResId in a vertical list: each recognised title id picks one list from
     * MoodData, and -1 shows allMoods of the current category. Example: R.string.title_popular and
     * R.string.genres_pop both load getPopular(). Any other id falls through the switch and shows
     * an empty list.
     */
    public void loadMoodList(int titleResId) {
        ((MainActivity) getActivity()).moodListHeader = titleResId;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        moodList.setLayoutManager(layoutManager);
        moodList.setItemAnimator(new DefaultItemAnimator());

        // -1 means the caller already set the title to the category name, so the text is left as
        // it is.
        if (titleResId != -1)
            try
            {
                this.title.setText(titleResId);
            }
            catch (Exception e) { e.printStackTrace(); }

        // A new list is built on each call, and the click lambda below captures this same list
        // that the adapter shows.
        final List list = new ArrayList();

        try {
            // Without MoodData the method returns and the previous adapter stays in place; the
            // header has already been updated above.
            if (((MainActivity) getActivity()).getMoodsFragment().getMoodData() == null)
                return;

            switch (titleResId)
            {
                case R.string.title_my_moods:
                case R.string.all_moods:
                    list.addAll(((MainActivity) getActivity()).getMoodsFragment().getMoodData().getAll());
                    break;

                case R.string.title_recommended:
                case R.string.recommended_moods:
                    list.addAll(((MainActivity) getActivity()).getMoodsFragment().getMoodData().getRecommended());
                    break;

                case R.string.title_popular:
                case R.string.genres_pop:
                    list.addAll(((MainActivity) getActivity()).getMoodsFragment().getMoodData().getPopular());
                    break;

                case R.string.title_genres:
                    list.addAll(((MainActivity) getActivity()).getMoodsFragment().getMoodData().getGenres());
                    break;

                // Category moods: returns early, keeping the old adapter, when loadMoodData has
                // not stored any.
                case -1:
                    if (null == allMoods) return;
                    list.addAll(allMoods);
                    break;
            }
        } catch (Exception e) { e.printStackTrace(); }

        // options stays null until onViewCreated has run.
        MoodRecyclerAdapter adapter = new MoodRecyclerAdapter(getActivity(), list, titleResId, options);
        adapter.setClickListener((View v) -> onMoodClick(list, v));

        moodList.setAdapter(adapter);
    }

    /**
     * Saved moods appear as a grid whose column count is fitted to cells 95 dp wide.
     */
    public void showSavedMoods() {
        ((MainActivity) requireActivity()).moodListHeader = R.string.title_saved_moods;
        title.setText(R.string.title_saved_moods);

        GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(getContext(),
                AppUtils.dpToPx(95, getContext()));
        moodList.setLayoutManager(layoutManager);

        // Title and layout manager are set even when data is missing; the adapter is then not
        // replaced.
        if (getActivity() == null ||
                ((MainActivity) getActivity()).getMoodsFragment() == null ||
                ((MainActivity) getActivity()).getMoodsFragment().getMoodData() == null)
            return;

        List savedMoods = ((MainActivity) getActivity()).getMoodsFragment().getMoodData().getSaved();

        MyMoodAdapter adapter = new MyMoodAdapter(getActivity(), savedMoods, false, false);

        adapter.setItemClickListener((View v) -> onUserMoodClick(savedMoods, v));
        adapter.setMenuClickListener(view -> showCustomMoodDialog(savedMoods, view));

        moodList.setAdapter(adapter);
    }

    @OnClick(R.id.clickBack)
    public void clickBack() {
        // Clearing the name and lists keeps onSaveInstanceState from storing a category that has
        // been left.
        categoryName = null;
        allMoods = null;
        subcategories = null;
        ((MainActivity) requireContext()).showMoodsFragment();

        // An empty adapter replaces the old one; passing true removes and recycles the views that
        // were showing.
        MyMoodAdapter adapter = new MyMoodAdapter(getActivity(), new ArrayList<>(), false, false);

        moodList.swapAdapter(adapter, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is kept across configuration changes, so fields such as spiceManager and
        // the lists stay with it.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frgmnt_mood_list, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden)
            return;

        // When the fragment is shown again, the list slides up from 1000 px below to its place in
        // 400 ms; fillAfter keeps it at the end position.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 1000, 0);
        anim.setDuration(400);
        anim.setFillAfter(true);

        moodList.startAnimation(anim);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("name", categoryName);
        // Lists are stored only when present; the casts require them to be Serializable at
        // runtime.
        if (null != allMoods)
            outState.putSerializable("all", (Serializable) allMoods);
        if (null != subcategories)
            outState.putSerializable("subcategories", (Serializable) subcategories);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Started against the fragment's context on each onStart if not already running; the
        // requests from loadMoodData go through it.
        if (!spiceManager.isStarted())
            spiceManager.start(getContext());
    }

    @Override
    public void onStop() {
        // Stopped on every onStop and started again in the next onStart.
        if (spiceManager.isStarted())
            spiceManager.shouldStop();

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen here, before any show method touches title or moodList.
        ButterKnife.bind(this, view);

        // set placeholder
        options = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fallback(R.drawable.placeholder);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (null == savedInstanceState)
            return;

        Object all = savedInstanceState.getSerializable("all");
        Object subcategories = savedInstanceState.getSerializable("subcategories");
        String name = savedInstanceState.getString("name");
        categoryName = name;

        // allMoods takes precedence over subcategories; the header kept on MainActivity picks
        // which list loadMoodList rebuilds, which is -1 for category moods.
        if (null != all) {
            allMoods = (List) all;
            loadMoodList(((MainActivity) getActivity()).moodListHeader);
        } else if (null != subcategories) {
            this.subcategories = (List) subcategories;
            setupSubcategoryList();
        }

        // Set last, so the category name replaces any title the rebuild wrote.
        if (null != name)
            title.setText(name);
    }

    public void showCategories() {

        title.setText(R.string.title_categories);

        // Categories appear in a fixed two-column grid; tapping one goes through loadMoodData.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        moodList.setLayoutManager(layoutManager);

        List categories = ((MainActivity) getActivity()).getMoodsFragment().getMoodData().getCategories();
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), categories, true);
        adapter.setClickListener((View v) -> onCategoryClick(categories, v));
        moodList.setAdapter(adapter);
    }

    /**
     * Load subcategories of selected category, or its moods if it has none
     */
    public void loadMoodData(String name, long id) {
        // allMoods is cleared first, so state saved while the request is pending holds no moods
        // from the previous category; the title changes before any data arrives.
        allMoods = null;
        ((MainActivity) getActivity()).moodListHeader = -1;
        title.setText(name);
        categoryName = name;

        spiceManager.execute(new CategoryDataRequest(id), new RequestListener() {

            public void onMoodDataLoaded(MoodData moodData) {
                // A category with children shows them; otherwise its own moods are shown. Example:
                // an empty getCategories() leads to loadMoodList(-1), which keeps the title set
                // above.
                if (!moodData.getCategories().isEmpty()) {
                    // it opens subcategories
                    ((MainActivity) getActivity()).moodListHeader = -1;
                    subcategories = moodData.getCategories();
                    setupSubcategoryList();
                } else {
                    allMoods = moodData.getAll();
                    loadMoodList(-1);
                }
            }

            @Override
            public void onRequestFailure(SpiceException spiceException) {
                AppUtils.showShortToastResId(getContext(), R.string.chyba_pri_nacitavani);
            }

            @Override
            public void onRequestSuccess(Object result) {
                // The result must be a MoodData for this cast.
                onMoodDataLoaded((MoodData) result);
            }
        });
    }

    public void showGenres() {
        // Nothing changes, not even the title, while MoodData is not loaded.
        if (((MainActivity) getActivity()).getMoodsFragment().getMoodData() == null)
            return;

        ((MainActivity) getActivity()).moodListHeader = R.string.title_genres;
        title.setText(R.string.title_genres);

        GridAutofitLayoutManager layoutManager = new GridAutofitLayoutManager(getContext(),
                AppUtils.dpToPx(95, getContext()));
        moodList.setLayoutManager(layoutManager);

        List genres = ((MainActivity) getActivity()).getMoodsFragment().getMoodData().getGenres();

        GenresInnerAdapter adapter = new GenresInnerAdapter(getActivity(), genres, false);
        // Genre items are played through onGenreMoodClick by their adapter position.
        adapter.setOnItemClickListener(view -> onGenreMoodClick(genres, view));

        moodList.setAdapter(adapter);
    }
}
