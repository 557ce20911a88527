/*
 * Builds a genre section out of two kinds of row. One is a header row with the title, a genre icon
 * and a show-all counter. The other holds a horizontal RecyclerView that shows every genre through
 * GenresInnerAdapter. The base adapter gets only the first two genres, while the full list stays
 * in genres for the inner adapter and for click lookup. Tapping the counter asks MainActivity to
 * show genres, and tapping a genre card sends that genre's play parameters to callbacks.
 */
package com.belvefen.youradio.adapters;

import callbacks.MoodCallbacks;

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
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.ui.activities.MainActivity;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GenresAdapter extends MoodAdapter {

    GenresInnerAdapter innerAdapter;
    List genres;
    int count;
    int titleRes;
    MoodCallbacks callbacks;

    public GenresAdapter(Context context, List genres, RequestOptions imageOptions, int titleRes, int count, MoodCallbacks callbacks) {
        // subList gives a view backed by genres, so with five genres the base adapter sees items 0
        // and 1, and lists of two or fewer are passed as they are.
        super(context, genres.size() > 2 ? genres.subList(0,2) : genres, imageOptions, titleRes, count);
        this.genres = genres;
        this.count = count;
        this.titleRes = titleRes;
        this.callbacks = callbacks;
    }

    @Override
    protected MoodViewHolder createViewHolder(View view) {
        return new RecycleViewHolder(view);
    }

    private void onShowMoreClick(View view) {
        ((MainActivity)getContext()).showGenres();
    }

    private void onMoodClicked(RecyclerView rv, View view) {
        // The position comes from the inner RecyclerView and indexes genres, because the inner
        // adapter was built over this same full list.
        int position = rv.getChildAdapterPosition(view);
        callbacks.onPlayRequested(((Mood)genres.get(position)).getPlayParameters());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view type 0 is the header row
        if (getItemViewType(position) == 0) {
            // Header content is set only when the row is first inflated; a recycled convertView is
            // returned without being updated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_category_header, parent, false);
                TextView title = convertView.findViewById(R.id.category_title);
                title.setText(titleRes);
                if (titleRes == R.string.genres) {
                    ((ImageView)convertView.findViewById(R.id.category_icon)).setImageResource(R.drawable.ic_selected_genre);
                }
                TextView counter = convertView.findViewById(R.id.category_counter);
                // With count 12, the counter shows category_show_all_count formatted with the
                // string "12".
                counter.setText(String.format(getContext().getString(R.string.category_show_all_count), "" + count));
                convertView.findViewById(R.id.category_counter).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.category_counter).setOnClickListener(v->onShowMoreClick(v));
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_category_genre_list, parent, false);
                final RecyclerView recyclerView = convertView.findViewById(R.id.category_recycle_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                // A new inner adapter is made each time a list row is inflated, so innerAdapter
                // refers to the one created most recently.
                innerAdapter = new GenresInnerAdapter(getContext(), genres, true);
                innerAdapter.setOnItemClickListener(v -> onMoodClicked(recyclerView, v));
                recyclerView.setAdapter(innerAdapter);
            }
        }
        return convertView;
    }

    //region ViewHolder
    public class RecycleViewHolder extends MoodViewHolder {
        @BindView(R.id.category_recycle_view)
        RecyclerView recyclerView;

        /**
         * ButterKnife fills recyclerView only after the base holder is built, so the field is
         * usable once this constructor returns.
         */
        public RecycleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    //endregion
}
