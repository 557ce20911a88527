/*
 * Shows mood items with a title and an image, and offers a Filter for widgets that filter
 * adapters. The filter does not narrow the list: any constraint yields the full current item list,
 * and publishing only triggers a redraw. The selection mark is shown only for positions below
 * visibleCount. bindView hands every row to the protected bindItem, which holds the row filling.
 */
package app.ui.adapter;

import items.SubtitledItem;

import app.util.AppUtils;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

import java.util.List;

public class FilterableMoodAdapter extends BaseListAdapter<SubtitledItem, FilterableMoodAdapter.FilterableViewHolder>
        implements Filterable {

    /**
     * Starts at 0, so no row shows the mark until it is set; with 3, rows 0, 1 and 2 show it and
     * rows from 3 onward hide it with GONE.
     */
    int visibleCount;
    private final com.bumptech.glide.request.RequestOptions imageOptions;

    public FilterableMoodAdapter(Context context, List<SubtitledItem> items, com.bumptech.glide.request.RequestOptions imageOptions) {
        super(context, items, R.layout.list_item_create_mood);
        this.imageOptions = imageOptions;
    }

    @Override
    protected void bindView(SubtitledItem item, FilterableViewHolder holder, View convertView, int position) {
        bindItem(item, holder, convertView, position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The constraint is ignored; a null list gives count 0 and a null values field.
                List<SubtitledItem> subtitledItems = getItems();
                filterResults.count = subtitledItems == null ? 0 : subtitledItems.size();
                filterResults.values = subtitledItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not applied here; the redraw reads the adapter's own list again.
                FilterableMoodAdapter.this.notifyDataSetChanged();
            }
        };
    }

    protected void bindItem(SubtitledItem item, FilterableViewHolder holder, View convertView, int position) {
        if (position < visibleCount) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        holder.title.setText(item.getTitle());
        holder.image.setDrawArrow(false);
        // Images are requested only while AppUtils.isActivityAlive accepts the view's context.
        // Otherwise the recycled row keeps its previous image.
        if (AppUtils.isActivityAlive(holder.image.getContext())) {
            com.bumptech.glide.Glide.with(holder.image)
                    .load(item.getImageUrl())
                    .apply(imageOptions)
                    .into(holder.image);
        }

    }

    @Override
    protected FilterableViewHolder createViewHolder(View view) {
        return new FilterableViewHolder(view);
    }

    static class FilterableViewHolder {
        public TextView title;
        public BezelImageView image;
        public ImageView selectedIcon;

        public FilterableViewHolder(View rowView) {
            // Looks up the same three child ids as the create-mood row, since both adapters
            // inflate list_item_create_mood.
            title = rowView.findViewById(R.id.list_item_mood_title);
            image = rowView.findViewById(R.id.list_item_mood_image);
            selectedIcon = rowView.findViewById(R.id.list_item_select_mood_image);
        }
    }
}
