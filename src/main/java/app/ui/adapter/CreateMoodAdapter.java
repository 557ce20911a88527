/*
 * Shows mood items with a title, an image and a selection mark. A row counts as selected when its
 * title appears in the list given to setMoods; the check compares titles, so two items with equal
 * titles share one state. Images load through Glide with the options passed in.
 */
package app.ui.adapter;

import items.SubtitledItem;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

import java.util.ArrayList;
import java.util.List;

public class CreateMoodAdapter extends BaseListAdapter<SubtitledItem, CreateMoodAdapter.MoodViewHolder> {

    /**
     * Starts empty, so no row is marked as selected until setMoods is called.
     */
    private List<String> moods = new ArrayList<>();
    private final com.bumptech.glide.request.RequestOptions imageOptions;

    public CreateMoodAdapter(Context context, List<SubtitledItem> items, com.bumptech.glide.request.RequestOptions imageOptions) {
        super(context, items, R.layout.list_item_create_mood);
        this.imageOptions = imageOptions;
    }

    @Override
    protected void bindView(SubtitledItem item, MoodViewHolder holder, View convertView, int position) {
        // The mark is always shown; only its drawable changes, active for selected titles and
        // empty otherwise.
        holder.selectedIcon.setVisibility(View.VISIBLE);
        if (moods.contains(item.getTitle())) {
            holder.selectedIcon.setImageResource(R.drawable.ic_select_active);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.ic_select_empty);
        }
        holder.title.setText(item.getTitle());
        holder.image.setDrawArrow(false);
        Log.i("CreateMoodAdapter", "imageUrl: " + item.getImageUrl());
        // Images are requested only while AppUtils.isActivityAlive accepts the image view's
        // context. Otherwise the row keeps whatever image it already had.
        if (AppUtils.isActivityAlive(holder.image.getContext())) {
            com.bumptech.glide.Glide.with(holder.image)
                    .load(item.getImageUrl())
                    .apply(imageOptions)
                    .into(holder.image);
        }

    }

    @Override
    protected MoodViewHolder createViewHolder(View view) {
        return new MoodViewHolder(view);
    }

    /**
     * Replaces the list by reference without refreshing, so the marks update on the next bind, for
     * example after notifyDataSetChanged.
     */
    public void setMoods(List<String> moods) {
        this.moods = moods;
    }

    static class MoodViewHolder {
        public TextView title;
        public BezelImageView image;
        public ImageView selectedIcon;

        /**
         * Looks up the three child views once per inflated row; BaseListAdapter then keeps this
         * holder as the row's tag.
         */
        public MoodViewHolder(View rowView) {
            title = rowView.findViewById(R.id.list_item_mood_title);
            image = rowView.findViewById(R.id.list_item_mood_image);
            selectedIcon = rowView.findViewById(R.id.list_item_select_mood_image);
        }
    }
}
