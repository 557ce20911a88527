/*
 * Shows UserMood entries as cards with a Glide-loaded cover, a name and a menu icon, and can
 * replace position 0 with a create-mood card. Item and menu listeners are copied onto each holder
 * when it is created, so both setters must run before the RecyclerView builds holders. The menu
 * icon carries its position as a tag, which lets the menu listener find the tapped mood.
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
import com.belvefen.youradio.io.model.UserMood;
import com.belvefen.youradio.ui.views.BezelImageView;

import app.util.AppUtils;

import java.util.List;

public class MyMoodAdapter extends RecyclerView.Adapter {

    private final List moods;
    private Context context;
    private final boolean showAddItem;
    private final boolean wrapContent;
    private View.OnClickListener itemClickListener;
    private View.OnClickListener menuClickListener;

    public MyMoodAdapter(final Context context, final List moods, final boolean showAddItem, boolean wrapContent) {
        this.moods = moods;
        this.context = context;
        this.showAddItem = showAddItem;
        this.wrapContent = wrapContent;
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder holderView = (MyViewHolder) holder;
        bindMood(holderView, position);
    }

    public void bindMood(final MyViewHolder holderView, final int position) {
        // With showAddItem set, position 0 shows the add card in place of the list's first entry,
        // so a list of 4 yields the add card plus entries 1 to 3.
        if (position == 0 && showAddItem) {
            holderView.image.setImageResource(R.drawable.ic_add_mood);
            holderView.image.setDrawArrow(false);
            holderView.title.setText(R.string.create_mood);
            // The add card hides the menu, and the other branch shows it again, which a recycled
            // holder needs.
            holderView.menu.setVisibility(View.GONE);
        } else {
            final int imageWidth = context.getResources()
                    .getDimensionPixelSize(R.dimen.mood_cover_size);

            // Entries past the add card must be UserMood, or this cast throws ClassCastException.
            final UserMood mood = (UserMood)moods.get(position);
            if (AppUtils.isActivityAlive(this.context)) {
                Glide.with(this.context).load(mood.coverUrl).placeholder(R.drawable.image_bg).error(R.drawable.image_bg)
                        .override(imageWidth)
                        .into(holderView.image);
            }
            holderView.title.setText(mood.name);
            // The tag holds the position at bind time; the menu listener reads it back to know
            // which mood was tapped.
            holderView.menu.setTag(position);
            holderView.menu.setVisibility(View.VISIBLE);
            holderView.image.setDrawArrow(false);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_mood, parent, false);
        if (wrapContent) {
            rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new MyViewHolder(rowView);
    }

    public void setItemClickListener(final View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMenuClickListener(final View.OnClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mood_image)
        BezelImageView image;
        @BindView(R.id.mood_menu)
        ImageView menu;
        @BindView(R.id.mood_title)
        TextView title;

        /**
         * Both listeners are read here, so setters called after a holder exists do not reach that
         * holder.
         */
        public MyViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            menu.setOnClickListener(menuClickListener);
            view.setOnClickListener(itemClickListener);
        }
    }
}
