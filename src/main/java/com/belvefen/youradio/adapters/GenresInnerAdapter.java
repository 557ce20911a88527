/*
 * Shows each Mood in a list as a card with its title and a cover image loaded by Glide, and hides
 * the menu icon. The click listener is copied onto each row in the holder constructor, so
 * setOnItemClickListener must run before the RecyclerView creates holders. When wrapContent is
 * true, each row's layout params are replaced so that it wraps its content in both directions.
 */
package com.belvefen.youradio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.ui.views.BezelImageView;

import app.util.AppUtils;

import java.util.List;

public class GenresInnerAdapter extends RecyclerView.Adapter {

    private final List moods;
    private final Context context;
    private final boolean wrapContent;
    private View.OnClickListener onItemClickListener;

    public GenresInnerAdapter(final Context context, final List moods, boolean wrapContent) {
        this.moods = moods;
        this.context = context;
        this.wrapContent = wrapContent;
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GenresInnerAdapter.MyViewHolder holderView = (GenresInnerAdapter.MyViewHolder) holder;
        bindMood(holderView, position);
    }

    public void bindMood(final GenresInnerAdapter.MyViewHolder holderView, final int position) {
        final Mood mood = (Mood)moods.get(position);

        // Cover size in pixels, passed to override so that Glide sizes the loaded image to
        // mood_cover_size.
        final int imageWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.mood_cover_size);

        // Glide is started only when AppUtils.isActivityAlive passes; otherwise the image keeps its
        // previous drawable, which on a reused holder is another mood's cover.
        if (AppUtils.isActivityAlive(this.context)) {

            Glide.with(this.context).load(mood.getImageUrl()).placeholder(R.drawable.image_bg).error(R.drawable.image_bg).override(imageWidth).centerCrop()
                    .into(holderView.image);
        }

        holderView.image.setDrawArrow(false);

        holderView.title.setText(mood.getTitle());
        // The menu is hidden on every bind, so a reused holder never shows it.
        holderView.menu.setVisibility(View.GONE);
    }

    @Override
    public GenresInnerAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row is inflated against parent to get its layout params but is not attached, because
        // RecyclerView attaches it itself.
        final View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_inner, parent, false);
        if (wrapContent) {
            rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new GenresInnerAdapter.MyViewHolder(rowView);
    }

    public void setOnItemClickListener(final View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mood_image)
        BezelImageView image;
        @BindView(R.id.mood_menu)
        ImageView menu;
        @BindView(R.id.mood_title)
        TextView title;

        public MyViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is read at creation time, so a later setOnItemClickListener call does
            // not reach holders that already exist.
            view.setOnClickListener(onItemClickListener);
        }
    }
}
