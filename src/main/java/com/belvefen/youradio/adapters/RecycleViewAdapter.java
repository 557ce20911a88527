/*
 * Builds the user's saved-moods section out of a header row and a list row. The header has the
 * title, a favorite icon and a show-all counter. The list row holds a horizontal RecyclerView of
 * moods shown through MyMoodAdapter, with an add card first. When the list row is inflated, moods
 * with a null or empty title are left out, and the rest go into filteredMoods. Both the inner
 * adapter and the click handlers index that list, so the handlers rely on getView having built the
 * list row first.
 */
package com.belvefen.youradio.adapters;

import callbacks.UserMoodCallbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.ui.activities.MainActivity;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class RecycleViewAdapter extends MoodAdapter {

    MyMoodAdapter moodAdapter;
    List filteredMoods;
    List moods;
    int titleRes;
    UserMoodCallbacks callbacks;

    public RecycleViewAdapter(Context context, List moods, RequestOptions imageOptions, int titleRes, UserMoodCallbacks callbacks) {
        // The base adapter gets at most the first two moods, but the count passed is the full
        // moods.size().
        super(context, moods.size() > 2 ? moods.subList(0,2) : moods, imageOptions, titleRes, moods.size());
        this.moods = moods;
        this.titleRes = titleRes;
        this.callbacks = callbacks;
    }

    @Override
    protected MoodViewHolder createViewHolder(View view) {
        return new RecycleViewHolder(view);
    }

    private void onShowAllClick(View view) {
        ((MainActivity)getContext()).showSavedMoods();
    }

    private void onMoodClicked(RecyclerView rv, View view) {
        int position = rv.getChildAdapterPosition(view);
        // Position 0 in MyMoodAdapter is the add card, and a tap there still passes
        // filteredMoods.get(0) to onPlayRequested.
        callbacks.onPlayRequested((UserMood)filteredMoods.get(position));
    }

    private void onMenuClicked(View view) {
        // The tag was set to the bound position by MyMoodAdapter.bindMood.
        int position = (int)view.getTag();
        callbacks.onMenuRequested((UserMood)filteredMoods.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view type 0 is the header row
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_category_header, parent, false);
                TextView title = convertView.findViewById(R.id.category_title);
                title.setText(titleRes);
                if (titleRes == R.string.mood_header_your_moods) {
                    ((ImageView)convertView.findViewById(R.id.category_icon)).setImageResource(R.drawable.ic_favorite_selected);
                }
                // With 4 moods size is 1 and the counter shows; with 3 or fewer size is 0 or less
                // and the counter is hidden.
                int size = moods.size() - 3;
                if (size > 0) {
                    convertView.findViewById(R.id.category_counter).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.category_counter).setVisibility(View.GONE);
                }
                convertView.findViewById(R.id.category_counter).setOnClickListener(v -> onShowAllClick(v));
                TextView counter = convertView.findViewById(R.id.category_counter);
                // The counter shows moods.size() - 1, so 5 moods display "4".
                counter.setText(String.format(getContext().getString(R.string.category_show_all_count),"" + (this.moods.size() - 1)));
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_category_genre_list, parent, false);
                final RecyclerView recyclerView = convertView.findViewById(R.id.category_recycle_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                // filteredMoods is rebuilt only when a list row is first inflated; a recycled row
                // keeps the earlier list and adapter.
                filteredMoods = new ArrayList();
                for (int i = 0; i < moods.size(); i++) {
                    // With three moods where one title is null and one is empty, only one entry is
                    // kept.
                    if (((UserMood) moods.get(i)).getTitle() != null && !((UserMood) moods.get(i)).getTitle().isEmpty())
                        filteredMoods.add((UserMood) moods.get(i));
                }
                // Both showAddItem and wrapContent are true, so the add card comes first and rows
                // wrap their content.
                moodAdapter = new MyMoodAdapter(getContext(), filteredMoods, true, true);
                moodAdapter.setItemClickListener(v -> onMoodClicked(recyclerView, v));
                moodAdapter.setMenuClickListener(v -> onMenuClicked(v));
                recyclerView.setAdapter(moodAdapter);
            }
        }
        return convertView;
    }

    //region ViewHolder
    public class RecycleViewHolder extends MoodViewHolder {
        @BindView(R.id.category_recycle_view)
        RecyclerView recyclerView;

        public RecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    //endregion
}
